/*
 * Binds CommentEditView's seven view fields to the children with matching ids in source, and
 * clears them again on unbind. bind fetches each id through ButterKnife's Finder.findRequiredView,
 * which fails when the view is absent. It then casts the view to the field's type, and the quoted
 * field name labels any error. unbind nulls the same seven fields so the target stops holding the
 * views.
 */
package com.talvaro.dawenxue.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

public class CommentEditView$$ViewBinder<T extends CommentEditView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each cast reads it right after it is assigned.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvEmoji, "field 'tvEmoji'");
        target.tvEmoji = (ImageView) finder.castView(view, R.id.tvEmoji, "field 'tvEmoji'");
        view = (View) finder.findRequiredView(source, R.id.tvSend, "field 'tvSend'");
        target.tvSend = (TextView) finder.castView(view, R.id.tvSend, "field 'tvSend'");
        view = (View) finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = (EditText) finder.castView(view, R.id.editText, "field 'editText'");
        // The field name clearBtn differs from the id clear_iv; the message string uses the field
        // name.
        view = (View) finder.findRequiredView(source, R.id.clear_iv, "field 'clearBtn'");
        target.clearBtn = (ImageView) finder.castView(view, R.id.clear_iv, "field 'clearBtn'");
        view = (View) finder.findRequiredView(source, R.id.chat_face_container, "field 'faceContainer'");
        target.faceContainer = (LinearLayout) finder.castView(view, R.id.chat_face_container, "field 'faceContainer'");
        view = (View) finder.findRequiredView(source, R.id.face_viewpager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.face_viewpager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.face_dots_container, "field 'faceDotsContainer'");
        target.faceDotsContainer = (LinearLayout) finder.castView(view, R.id.face_dots_container, "field 'faceDotsContainer'");
    }

    @Override
    public void unbind(T target) {
        target.tvEmoji = null;
        target.tvSend = null;
        target.editText = null;
        target.clearBtn = null;
        target.faceContainer = null;
        target.viewPager = null;
        target.faceDotsContainer = null;
    }
}

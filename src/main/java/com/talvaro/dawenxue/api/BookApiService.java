/*
 * Declares the HTTP endpoints the app calls for accounts, the bookstore, reading, the bookshelf,
 * payment and community features, as a Retrofit service interface that Retrofit implements at
 * runtime. Every method is a POST to a relative path, resolved against the base URL of the
 * Retrofit instance that creates the service. Each method takes its parameters as a String map
 * built by the caller. Most send that map as a form-encoded body. The sign-in methods and the
 * avatar upload send it as URL query parameters instead, and the upload adds one multipart file
 * part. Each method returns an RxJava 1 Observable that emits the parsed response entity.
 */
package com.talvaro.dawenxue.api;

import com.talvaro.dawenxue.bean.AutoSubscribeEntity;
import com.talvaro.dawenxue.bean.BookChaptersEntity;
import com.talvaro.dawenxue.bean.BookCommentEntity;
import com.talvaro.dawenxue.bean.BookDetailEntity;
import com.talvaro.dawenxue.bean.ChapterReadEntity;
import com.talvaro.dawenxue.bean.ClassifyBookInfoEntity;
import com.talvaro.dawenxue.bean.ClassifyInfoEntity;
import com.talvaro.dawenxue.bean.FansInfoEntity;
import com.talvaro.dawenxue.bean.FirstLoginEntity;
import com.talvaro.dawenxue.bean.IPaynowOrderInfoEntity;
import com.talvaro.dawenxue.bean.IndexTui;
import com.talvaro.dawenxue.bean.LoginTipEntity;
import com.talvaro.dawenxue.bean.MoreRecommondInfoEntity;
import com.talvaro.dawenxue.bean.NavListEntity;
import com.talvaro.dawenxue.bean.OrderInfoEntity;
import com.talvaro.dawenxue.bean.RankListInfoEntity;
import com.talvaro.dawenxue.bean.RechargeInfoEntity;
import com.talvaro.dawenxue.bean.RechargeTipsEntity;
import com.talvaro.dawenxue.bean.RecommendEntity;
import com.talvaro.dawenxue.bean.ReplayCommentEntity;
import com.talvaro.dawenxue.bean.SearchKeywordsEntity;
import com.talvaro.dawenxue.bean.SearchResultEntity;
import com.talvaro.dawenxue.bean.SignInfoEntity;
import com.talvaro.dawenxue.bean.TicketInfoEntity;
import com.talvaro.dawenxue.bean.UserConsumeEntity;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.bean.UserRecordEntity;
import com.talvaro.dawenxue.bean.VersionInfoEntity;
import com.talvaro.dawenxue.bean.base.BaseEntity;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Returning rx.Observable only works if the Retrofit instance has an RxJava 1 call adapter
 * registered. The request is sent when the Observable is subscribed, and each new subscription
 * sends it again. Some endpoints are declared twice under different names. OperInit is read as
 * UserConsumeEntity by both userConsumeData and getProp. Pay/Confirm is parsed as OrderInfoEntity
 * by payConfirm and as IPaynowOrderInfoEntity by ipaynowConfirm. The method a caller picks decides
 * only how the same response body is deserialized.
 */
public interface BookApiService {
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserLogin")
    Observable<UserInfoEntity> login(@FieldMap Map<String, String> maps);
    /**
     * Uses the same form encoding and response type as login and differs only in the server path.
     * A caller switching between the two login modes therefore changes only the method it calls
     * and the map it builds.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileLogin")
    Observable<UserInfoEntity> verifyLogin(@FieldMap Map<String, String> maps);
    /**
     * Returns UserInfoEntity, not the BaseEntity used by write endpoints such as changePassword or
     * addBookCase. The registration response can therefore be handled exactly like a login result.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileRegister")
    Observable<UserInfoEntity> register(@FieldMap Map<String, String> maps);
    //精选推荐首页
    @FormUrlEncoded
    @POST("api/BookStorage/Recommend")
    Observable<IndexTui> getFeaturedIndex(@FieldMap Map<String, String> maps);
    //搜索提示信息
    @FormUrlEncoded
    @POST("api/BookStorage/SearchHot")
    Observable<SearchKeywordsEntity> getSearchKeywords(@FieldMap Map<String, String> maps);
    //搜索结果
    @FormUrlEncoded
    @POST("api/BookStorage/Search")
    Observable<SearchResultEntity> getSearchInfo(@FieldMap Map<String, String> maps);
    //排行列表
    @FormUrlEncoded
    @POST("api/BookStorage/BookCharts")
    Observable<RankListInfoEntity> getRankList(@FieldMap Map<String, String> maps);
    //更多推荐列表
    @FormUrlEncoded
    @POST("api/BookStorage/MoreRecommend")
    Observable<MoreRecommondInfoEntity> getMoreRecommondInfo(@FieldMap Map<String, String> maps);
    //分类书库列表
    @FormUrlEncoded
    @POST("api/v2/BookStorage/BookClassInit")
    Observable<ClassifyInfoEntity> bookClassInit(@FieldMap Map<String, String> maps);
    //分类筛选列表
    @FormUrlEncoded
    @POST("api/v2/BookStorage/Filter")
    Observable<ClassifyBookInfoEntity> filter(@FieldMap Map<String, String> maps);

    //书籍详情
    @FormUrlEncoded
    @POST("api/ReadingCenter/BookInfo")
    Observable<BookDetailEntity> getBookInfo(@FieldMap Map<String, String> maps);
    //章节目录
    @FormUrlEncoded
    @POST("api/ReadingCenter/ChapterList")
    Observable<BookChaptersEntity> getBookToc(@FieldMap Map<String, String> maps);
    //书籍内容
    @FormUrlEncoded
    @POST("api/v2/ReadingCenter/ChapterContent")
    Observable<ChapterReadEntity> getChapterRead(@FieldMap Map<String, String> maps);
    //购买页获取书币和自动订阅状态接口
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> userConsumeData(@FieldMap Map<String, String> maps);
    //购买单章页面初始化
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> getProp(@FieldMap Map<String, String> maps);


    //书架初始化，版本更新，弹出广告，活动中心
    @FormUrlEncoded
    @POST("api/BookCase/Init")
    Observable<RecommendEntity> getBookCase(@FieldMap Map<String, String> maps);
    //版本更新
    @FormUrlEncoded
    @POST("api/Sys/CheckAppVersion")
    Observable<VersionInfoEntity> checkVersion(@FieldMap Map<String, String> maps);
    //活动中心状态
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserStatus")
    Observable<UserInfoEntity> getActivityStatus(@FieldMap Map<String, String> maps);
    //签到
    @POST("Sign/doSign2")
    Observable<SignInfoEntity> doSign(@QueryMap Map<String, String> maps);
    //查看签到列表
    @POST("Sign/list2")
    Observable<SignInfoEntity> getSignList(@QueryMap Map<String, String> maps);
    //获取当天签到信息
    @POST("Sign/getToday")
    Observable<SignInfoEntity> getTodaySign(@QueryMap Map<String, String> maps);
    //获取验证码
    @FormUrlEncoded
    @POST("api/Sys/SendSmsAuthCode")
    Observable<BaseEntity> getVerifyCode(@FieldMap Map<String, String> maps);

    //添加书籍接口
    @FormUrlEncoded
    @POST("api/BookCase/Add")
    Observable<BaseEntity> addBookCase(@FieldMap Map<String, String> maps);
    //删除书籍接口
    @FormUrlEncoded
    @POST("api/BookCase/Delete")
    Observable<BaseEntity> deleteBook(@FieldMap Map<String, String> maps);

    //获取当前账号的充值记录
    @FormUrlEncoded
    @POST("api/Pay/LogPay")
    Observable<UserRecordEntity> getPayRecord(@FieldMap Map<String, String> maps);
    //获取当前用户的订阅记录
    @FormUrlEncoded
    @POST("api/OperationCenter/SubscriptionRecord")
    Observable<UserRecordEntity> getSubRecord(@FieldMap Map<String, String> maps);
    //获取当前用户已开通的自动订阅记录
    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscriptionRecord")
    Observable<UserRecordEntity> getAutoSubRecord(@FieldMap Map<String, String> maps);
    //关闭当前用户已开通的自动订阅
    @FormUrlEncoded
    @POST("api/OperationCenter/DelAutoSubscribe")
    Observable<BaseEntity> delAutoSubRecord(@FieldMap Map<String, String> maps);

    //上传头像
    @POST("services/appService.aspx")
    @Multipart
    Observable<UserInfoEntity> uploadAvatar(@QueryMap Map<String, String> maps, @Part MultipartBody.Part file);
    //修改用户信息
    @FormUrlEncoded
    @POST("api/PersonalCenter/EditUser")
    Observable<UserInfoEntity> editUserInfo(@FieldMap Map<String, String> maps);
    //修改密码
    @FormUrlEncoded
    @POST("api/PersonalCenter/ModifyPwd")
    Observable<BaseEntity> changePassword(@FieldMap Map<String, String> maps);
    //找回密码
    @FormUrlEncoded
    @POST("api/PersonalCenter/RetrievePwd")
    Observable<BaseEntity> findPassWord(@FieldMap Map<String, String> maps);
    //判断是否绑定
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthCheck")
    Observable<UserInfoEntity> checkBind(@FieldMap Map<String, String> maps);
    //手机绑定
    @FormUrlEncoded
    @POST("api/PersonalCenter/BindMobile")
    Observable<BaseEntity> bindPhone(@FieldMap Map<String, String> maps);
    //三方绑定
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthBind")
    Observable<UserInfoEntity> bindAccount(@FieldMap Map<String, String> maps);
    //第三方登录
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthLogin")
    Observable<UserInfoEntity> thirdLogin(@FieldMap Map<String, String> maps);
    //打开app是否登录
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserReceive")
    Observable<FirstLoginEntity> firstLogin(@FieldMap Map<String, String> maps);

    /**
     * Fetches the profile from PersonalCenter/Info. It shares UserInfoEntity with the login,
     * registration and binding calls, so a caller can treat a refreshed profile the same way it
     * treats a login result.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/Info")
    Observable<UserInfoEntity> getUserInfo(@FieldMap Map<String, String> maps);
    //获取书籍评论
    @FormUrlEncoded
    @POST("api/OperationCenter/GetComments")
    Observable<BookCommentEntity> getTopic(@FieldMap Map<String, String> maps);
    //书籍评分
    @FormUrlEncoded
    @POST("api/OperationCenter/Grade")
    Observable<BaseEntity> bookIntegral(@FieldMap Map<String, String> maps);

    //书籍推荐
    @FormUrlEncoded
    @POST("api/OperationCenter/Recomm")
    Observable<BaseEntity> recomm(@FieldMap Map<String, String> maps);
    //获取回复列表
    @FormUrlEncoded
    @POST("api/OperationCenter/GetReplyList")
    Observable<ReplayCommentEntity> getReply(@FieldMap Map<String, String> maps);
    //添加回复
    @FormUrlEncoded
    @POST("api/OperationCenter/Reply")
    Observable<BaseEntity> addReplyComment(@FieldMap Map<String, String> maps);
    //书籍评论
    @FormUrlEncoded
    @POST("api/OperationCenter/Comment")
    Observable<BaseEntity> addTopic(@FieldMap Map<String, String> maps);
    //获取打赏排行列表
    @FormUrlEncoded
    @POST("api/OperationCenter/RankOfReward")
    Observable<FansInfoEntity> getMoreProp(@FieldMap Map<String, String> maps);
    //更多书评中打赏功能
    @FormUrlEncoded
    @POST("api/OperationCenter/Reward")
    Observable<BaseEntity> saveProp(@FieldMap Map<String, String> maps);
    //获取用户月票总量
    @FormUrlEncoded
    @POST("3/Book/UserBookTicket")
    Observable<TicketInfoEntity> getUserBookTicket(@FieldMap Map<String, String> maps);
    //投给该书籍的月票
    @FormUrlEncoded
    @POST("api/OperationCenter/Ticket")
    Observable<BaseEntity> ticket(@FieldMap Map<String, String> maps);
    //自动订阅设置信息初始化
    @FormUrlEncoded
    @POST("api/OperationCenter/IsAutoSubscribe")
    Observable<AutoSubscribeEntity> isAutoSubscribe(@FieldMap Map<String, String> maps);
    //自动订阅信息保存
    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscribe")
    Observable<BaseEntity> autoSubscribe(@FieldMap Map<String, String> maps);
    //章节购买
    @FormUrlEncoded
    @POST("api/OperationCenter/SubscribeChapter")
    Observable<BaseEntity> buyChapter(@FieldMap Map<String, String> maps);
    /**
     * Uses the v2 path prefix, like getChapterRead. Its result is only the base entity, with no
     * chapter-specific response type, so the caller receives no chapter content from this call.
     */
    @FormUrlEncoded
    @POST("api/v2/OperationCenter/FreelyReadChapter")
    Observable<BaseEntity> freelyReadChapter(@FieldMap Map<String, String> maps);

    //关闭包月充值
    @FormUrlEncoded
    @POST("api/OperationCenter/CancelMonthlyPay")
    Observable<BaseEntity> cancelMonthlyPay(@FieldMap Map<String, String> maps);
    //获取导航列表
    @FormUrlEncoded
    @POST("api/v2/Layout/GetNavList")
    Observable<NavListEntity> getNavList(@FieldMap Map<String, String> maps);
    //充值确认
    @FormUrlEncoded
    @POST("api/Pay/Confirm")
    Observable<OrderInfoEntity> payConfirm(@FieldMap Map<String, String> maps);
    //融合渠道充值确认
    @FormUrlEncoded
    @POST("api/Pay/Confirm")
    Observable<IPaynowOrderInfoEntity> ipaynowConfirm(@FieldMap Map<String, String> maps);
    //充值金额
    @FormUrlEncoded
    @POST("api/Pay/MoneyList")
    Observable<RechargeInfoEntity> getMoneyList(@FieldMap Map<String, String> maps);
    //充值提示信息获取
    @FormUrlEncoded
    @POST("api/Pay/NoticeOfPay")
    Observable<RechargeTipsEntity> noticePay(@FieldMap Map<String, String> maps);
    //登录信息提示
    @FormUrlEncoded
    @POST("api/v2/PersonalCenter/LoginTip")
    Observable<LoginTipEntity> loginTip(@FieldMap Map<String, String> maps);
    //设置男女频偏好
    @FormUrlEncoded
    @POST("api/v2/PersonalCenter/SetPreference")
    Observable<BaseEntity> setPreference(@FieldMap Map<String, String> maps);
}

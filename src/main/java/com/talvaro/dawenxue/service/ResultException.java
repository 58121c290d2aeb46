/*
 * An unchecked exception that carries a result id and type string; getMessage returns the type.
 */
package com.talvaro.dawenxue.service;

public class ResultException extends RuntimeException {

    public String resultId;
    public String resultType;

    public ResultException(String resultId, String resultType) {
        this.resultId = resultId;
        this.resultType = resultType;
    }

    public int getResultId() {
        // A null id counts as 0, and a non-numeric id throws NumberFormatException.
        return Integer.valueOf(resultId == null ? "0" : resultId);
    }

    @Override
    public String getMessage() {
        return resultType;
    }
}

package com.cyvelia.storyboard.datalayers.model;

/**
 * The consent server's answer to a posted consent choice.
 */
public class ConsentResponse {

    private boolean isError;
    private String message;

    public boolean getIsError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }
}

package com.cyvelia.storyboard.datalayers.model;

/**
 * The consent server's answer to a posted consent choice.
 */
public class ConsentResponse {

    private boolean isError;

    public boolean getIsError() {
        return isError;
    }
}

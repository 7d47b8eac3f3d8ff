package com.cyvelia.storyboard.datalayers.model;

/**
 * The consent server's answer: the account's privacy-policy page, whether the user is in the EEA
 * (and so must be asked for consent), and the newest app version with its details.
 */
public class Consent {

    private boolean isError;
    private Data data;

    public boolean getIsError() {
        return isError;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Account account;
        private boolean isEeaUser;
        private String latestVersion;
        private String updateDetails;

        public Account getAccount() {
            return account;
        }

        public boolean getIsEeaUser() {
            return isEeaUser;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public String getUpdateDetails() {
            return updateDetails;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}

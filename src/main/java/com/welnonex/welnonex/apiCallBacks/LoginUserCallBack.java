/*
 * Holds the login reply as Gson maps it: session id, session name and token at the top level, with
 * the signed-in account nested under user. User is a static nested class, so Gson can create it
 * without an outer instance. Any field absent from the JSON is left null, including user itself,
 * so callers must check it before reading uid or name.
 */
package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reply of the login call. The caller builds the session cookie as
 * session_name=sessid and sends token as X-CSRF-TOKEN.
 */
public class LoginUserCallBack implements Serializable {

    /**
     * This is only the value half of the cookie; it needs session_name to form the name=value
     * pair.
     */
    @SerializedName("sessid")
    @Expose
    private String sessid;

    @SerializedName("session_name")
    @Expose
    private String sessionName;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("user")
    @Expose
    private User user;

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The signed-in account.
     */
    public static class User implements Serializable {

        @SerializedName("uid")
        @Expose
        private String uid;

        @SerializedName("name")
        @Expose
        private String name;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

package com.welnonex.welnonex.apiCallBacks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson error reply of the register call; form_errors is null when the key is absent.
 */
public class RegisterUserCallBack implements Serializable {

    @SerializedName("form_errors")
    @Expose
    private FormErrors form_errors;

    public FormErrors getForm_errors() {
        return form_errors;
    }

    public void setForm_errors(FormErrors form_errors) {
        this.form_errors = form_errors;
    }

    /**
     * Per-field error messages; mail is set when the e-mail is already registered.
     */
    public static class FormErrors implements Serializable {

        @SerializedName("mail")
        @Expose
        private String mail;

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }
    }
}

package com.welnonex.welnonex.contacts;

import java.util.ArrayList;

/**
 * One phone-book entry: its contact id, display name, phone numbers and e-mail addresses. The
 * lists start empty so numbers and e-mails can be added through getNumbers()/getEmails(). Gson
 * writes and reads it by these field names (old "contactData" pref).
 */
public class Contacts {

    private String id;

    public String name;

    public ArrayList<String> numbers = new ArrayList<>();

    private ArrayList<String> emails = new ArrayList<>();

    public Contacts(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }

    public void setNumbers(ArrayList<String> numbers) {
        this.numbers = numbers;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }
}

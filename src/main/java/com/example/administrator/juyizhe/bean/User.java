/*
 * Holds a user name and password and converts them to and from a JSON object under the keys uname
 * and upwd. Writing AES-encrypts the name with a fixed key and passes the password through
 * MD5Utils.secret once. Reading AES-decrypts the name with the same key and applies
 * MD5Utils.secret twice to the upwd value it finds.
 */
package com.example.administrator.juyizhe.bean;

import com.example.administrator.juyizhe.util.AESUtils;
import com.example.administrator.juyizhe.util.MD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户实体类
 */
public class User {
    /**
     * The same key is given to AESUtils.encrypt in toJSON and AESUtils.decrypt in the JSON
     * constructor.
     */
    private static final String masterPassword = "YOUR_MASTER_PASSWORD";//密钥

    private static final String JSON_NAME = "uname";
    private static final String JSON_PWD = "upwd";

    private String userName;//用户名
    private String userPwd;//密码

    public User() {

    }

    public User(String userName, String userPwd) {
        this.userName = userName;
        this.userPwd = userPwd;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    /**
     * Each key is optional: a missing uname or upwd leaves that field null.
     */
    public User(JSONObject json) throws Exception {
        if (json.has(JSON_NAME)) {
            String name = json.getString(JSON_NAME);
            userName = AESUtils.decrypt(masterPassword, name);
        }

        if (json.has(JSON_PWD)) {
            String pwd = json.getString(JSON_PWD);
            // The incoming upwd value is hashed twice here, while toJSON hashes userPwd only once.
            userPwd = MD5Utils.secret(MD5Utils.secret(pwd));
        }
    }

    public JSONObject toJSON() throws Exception {
        // Both fields go to AESUtils and MD5Utils with no null check, so they should be set first.
        String name = AESUtils.encrypt(masterPassword, userName);
        String pwd = MD5Utils.secret(userPwd);
        JSONObject json = new JSONObject();
        try {
            json.put(JSON_NAME, name);
            json.put(JSON_PWD, pwd);
        } catch (JSONException e) {
            // A failed put is only printed, and the object is still returned with whatever keys
            // were added.
            e.printStackTrace();
        }
        return json;
    }
}

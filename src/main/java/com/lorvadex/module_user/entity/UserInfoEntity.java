package com.lorvadex.module_user.entity;

import java.io.Serializable;

/**
 * The signed-in user: the "data" object of the sign-in answer (Gson names token, userInfo).
 */
public class UserInfoEntity implements Serializable {

    private String token;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo implements Serializable {
        private String user_name;
        private String nick_name;

        public String getUser_name() {
            return user_name;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}

/*
 * Groups the login platform constants in one nested enum.
 */
package jalvador.cn.sharelibrary;

/**
 * 第三方登录
 */
public class AuthLoginHelper {

    /**
     * 支持登录的平台
     */
    public enum AuthLoginPlatforms {
        WeChat, Weibo, QQ
    }
}

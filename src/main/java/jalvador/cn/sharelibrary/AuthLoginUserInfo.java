package jalvador.cn.sharelibrary;

/**
 * 第三方登录获取到的用户信息
 */
public class AuthLoginUserInfo {
}

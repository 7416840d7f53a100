/*
 * Callbacks for a third-party login outcome: user info on success, otherwise the platform
 * involved, with an Error only on failure.
 */
package jalvador.cn.sharelibrary;

/**
 * 登录监听器
 */
public interface AuthLoginListener {

    /**
     * 获取用户信息成功返回
     */
    void loginSuccess(AuthLoginUserInfo userInfo);

    /**
     * 获取用户信息失败返回
     */
    void loginFailed(AuthLoginHelper.AuthLoginPlatforms loginPlatform, Error error);

    /**
     * Called when login on loginPlatform is cancelled, carrying no error.
     */
    void loginCanceled(AuthLoginHelper.AuthLoginPlatforms loginPlatform);

    /**
     * 第三方应用没有安装时返回
     */
    void platformNotFound(AuthLoginHelper.AuthLoginPlatforms loginPlatform);
}

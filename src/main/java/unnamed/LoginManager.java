/*
 * Answers the sign-in status by asking the IUserService registered in ServiceLocator.
 */
package unnamed;

import com.cyridor.yun.common.base.services.IUserService;

/** Whether the user is signed in, as the sign-in service tells. */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        // When no IUserService has been registered, the user counts as signed out instead of
        // failing.
        IUserService service = ServiceLocator.getService(IUserService.class);
        return service != null && service.isLoggedIn();
    }
}

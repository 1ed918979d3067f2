package account;

import com.cyridor.yun.common.base.services.IUserService;

/** Stand-in for the sign-in service, which can't be had: never logged in; counts the app's delayed-login checks. */
public final class SignInService implements IUserService {
    public int delayLoginChecks;

    @Override
    public void checkDelayLogin() {
        delayLoginChecks++;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }
}

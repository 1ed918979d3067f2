/*
 * Sign-in contract; WeatherApp registers a SignInService with ServiceLocator as its
 * implementation.
 */
package com.cyridor.yun.common.base.services;

/** The sign-in service, looked up through ServiceLocator. */
public interface IUserService {

    void checkDelayLogin();

    boolean isLoggedIn();
}

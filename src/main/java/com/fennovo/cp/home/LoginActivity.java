package com.fennovo.cp.home;

/**
 * 登录页，登录失效（400002）时由 LoginUser 打开
 */
public class LoginActivity extends TongjiActivityFrament {
}

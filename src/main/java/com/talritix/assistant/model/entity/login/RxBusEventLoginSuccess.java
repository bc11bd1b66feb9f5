package com.talritix.assistant.model.entity.login;

// 登录成功
public class RxBusEventLoginSuccess {
}

package com.talritix.assistant.model.entity.login;

// 选择物流公司账号登录
public class RxBusEventAssLogin {
}

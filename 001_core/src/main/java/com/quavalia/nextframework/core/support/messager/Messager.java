package com.quavalia.nextframework.core.support.messager;

import com.quavalia.nextframework.core.support.messager.impl.JSONMessager;
import com.quavalia.nextframework.core.support.messager.impl.TextMessager;

import org.springframework.stereotype.Component;

/**
 * 消息对象
 * <ul>
 * <li>可通过该对象快捷获取到 <code>IMessageBaseModel</code> 的相关实现类 如：文本类型 或 json等</li>
 * <li>平台内置了一个消息输出的基本流程 当消息及相关参数设置完成后 调用消息对象的 {@code send} 方法便能将消息前端输出</li>
 * <li>通常在同步请求中使用 且用于返回提示信息及简单标识</li>
 * </ul>
 */
@Component(value = "Messager")
public class Messager {

    /**
     * This component holds one instance of each messager, shared by all threads. The per-request
     * state lives in their ThreadLocals.
     */
    protected JSONMessager jsonMessager = new JSONMessager();

    protected TextMessager textMessager = new TextMessager();

    public JSONMessager jsonMessager() {
        return jsonMessager;
    }

    public TextMessager textMessager() {
        return textMessager;
    }

}

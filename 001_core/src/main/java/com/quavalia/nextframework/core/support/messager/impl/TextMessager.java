/*
 * Holds one text body and its content type per thread and emits them once, either directly to a
 * servlet response or through the text result model via getText and getResultContentType. write
 * stores the body and the as methods choose the type; all of them return this for chaining. If no
 * type was chosen, JSON is used. Emitting clears both thread-local values, so a message can be
 * sent only once.
 */
package com.quavalia.nextframework.core.support.messager.impl;

import com.quavalia.nextframework.core.base.resultmodel.ResultModel;
import com.quavalia.nextframework.core.base.resultmodel.internal.text.TextBasedResultModel;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.support.messager.IMessageBaseModel;
import com.quavalia.nextframework.core.support.messager.exception.EmptyMessageException;

import javax.servlet.http.HttpServletResponse;

/**
 * 文本类型的消息类
 * <ul>
 * <li>可通过 {@code write} 方法将需要前端输出的消息进行设置</li>
 * <li>可通过as***将消息定义为对应的格式</li>
 * <li>当消息设置完成 调用 {@link #send(HttpServletResponse)} 方法便能输出定义的消息体</li>
 * </ul>
 */
public class TextMessager extends TextBasedResultModel implements IMessageBaseModel {

    private ThreadLocal<ResultModel.CONTENT_TYPE> contentType = new ThreadLocal<ResultModel.CONTENT_TYPE>();

    private ThreadLocal<Object> content = new ThreadLocal<Object>();

    public TextMessager write(Object content) {

        // Replaces any body written earlier on this thread; a null argument leaves nothing to
        // send, so a later send or getText throws.
        this.content.set(content);

        return this;
    }

    public TextMessager asXml() {

        contentType.set(ResultModel.CONTENT_TYPE.XML);

        return this;
    }

    public TextMessager asJavascript() {

        contentType.set(ResultModel.CONTENT_TYPE.JAVASCRIPT);

        return this;
    }

    public TextMessager asJson() {

        contentType.set(ResultModel.CONTENT_TYPE.JSON);

        return this;
    }

    public TextMessager asHtml() {

        contentType.set(ResultModel.CONTENT_TYPE.HTML);

        return this;
    }

    public TextMessager asCustomType(ResultModel.CONTENT_TYPE contentType) {

        this.contentType.set(contentType);

        return this;
    }

    @Override
    protected String getText() {

        if (content.get() == null) {
            throw new EmptyMessageException(new SystemExceptionDesc("消息内容为空"));
        }

        if (contentType.get() == null) {
            asJson();
        }

        // Concatenating an empty string turns the body into its string form, so the integer 42
        // becomes "42".
        String data = content.get() + "";
        // Clearing the type here means getResultContentType returns null once getText has run, so
        // the type has to be read before the text.
        contentType.remove();
        content.remove();

        return data;

    }

    @Override
    protected ResultModel.CONTENT_TYPE getResultContentType() {
        // Null until an as method runs, or until the JSON default is applied in getText or send.
        return contentType.get();
    }

    @Override
    public void send(HttpServletResponse response) {

        if (content.get() == null) {
            throw new EmptyMessageException(new SystemExceptionDesc("消息内容为空"));
        }

        if (contentType.get() == null) {
            asJson();
        }

        // The type and body are read before both values are removed; send does not go through
        // getText.
        String type = contentType.get().toString();
        String data = content.get() + "";
        contentType.remove();
        content.remove();

        try {
            response.setContentType(type);
            response.getWriter().write(data);
        }
        catch (Exception e) {
            throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
        }

    }

}

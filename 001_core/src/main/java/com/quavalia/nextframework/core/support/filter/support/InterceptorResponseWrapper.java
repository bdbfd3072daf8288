/*
 * Response wrapper that tees writer output: text written through getWriter reaches the client as
 * usual and is also copied into an in-memory buffer. getOutputStream output passes straight
 * through and is not captured. The wrapper also records which output route was requested, so after
 * the chain runs a filter can tell whether getContent holds the whole body.
 */
package com.quavalia.nextframework.core.support.filter.support;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 记录响应输出方式及通过 Writer 输出的文本（文本照常输出到客户端）
 */
public class InterceptorResponseWrapper extends HttpServletResponseWrapper {

    /**
     * 响应的输出方式
     */
    public static enum OUTPUT_CHANNEL {
        /**
         * NEVER means neither getWriter nor getOutputStream has been called on this wrapper.
         */
        NEVER, WRITER, STREAM
    }

    private OUTPUT_CHANNEL outputChannel = OUTPUT_CHANNEL.NEVER;

    private StringWriter content = new StringWriter();

    private PrintWriter writer;

    public InterceptorResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    @Override
    public PrintWriter getWriter() throws IOException {
        // The tee writer is built once and reused, so every call returns the same PrintWriter, and
        // the channel is set to WRITER only on the first call.
        if (writer == null) {
            final PrintWriter target = super.getWriter();
            writer = new PrintWriter(new Writer() {
                @Override
                public void write(char[] cbuf, int off, int len) {
                    // Each chunk goes to the real response first and is then appended to the
                    // in-memory copy.
                    target.write(cbuf, off, len);
                    content.write(cbuf, off, len);
                }

                @Override
                public void flush() {
                    target.flush();
                }

                @Override
                public void close() {
                    target.close();
                }
            });
            outputChannel = OUTPUT_CHANNEL.WRITER;
        }
        return writer;
    }

    @Override
    public ServletOutputStream getOutputStream() throws IOException {
        // Set on every call; bytes written to the stream are not copied, so getContent stays empty
        // for stream-only output.
        outputChannel = OUTPUT_CHANNEL.STREAM;
        return super.getOutputStream();
    }

    public OUTPUT_CHANNEL getOutputChannel() {
        return outputChannel;
    }

    /**
     * 通过 Writer 输出的文本
     */
    public String getContent() {
        return content.toString();
    }
}

/*
 * Base JSP body tag. On tag start it passes the page's JspWriter and PageContext to the subclass's
 * parse and wraps any exception in FrameworkInternalSystemException. It then asks the container to
 * include the tag body, and after-body and end-tag handling defer to BodyTagSupport.
 */
package com.quavalia.nextframework.plugins.websupport.taglib;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public abstract class KyeeTagSupport extends BodyTagSupport {
	protected Logger logger = Logger.getLogger(this.getClass());

	protected abstract void parse(JspWriter out, PageContext pageContext);

	public int doStartTag() {
		JspWriter out = this.pageContext.getOut();
		try {
			parse(out, this.pageContext);
		} catch (Exception e) {
			throw new FrameworkInternalSystemException(
					new SystemExceptionDesc(e));
		}
		// EVAL_BODY_INCLUDE sends the body to the same output, so whatever parse printed comes
		// before the body text.
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody() throws JspException {
		return super.doAfterBody();
	}

	public int doEndTag() throws JspException {
		return super.doEndTag();
	}
}

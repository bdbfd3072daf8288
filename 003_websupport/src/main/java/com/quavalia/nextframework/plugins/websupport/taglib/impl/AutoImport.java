/*
 * Tag that prints script and link elements for the js and css files found next to the requested
 * page. It removes the context path from the request URI and maps the rest to a real folder. It
 * then searches that folder's parent for js and css files and turns each path into a URL under the
 * request URI with index.jsp removed. App.js is printed after the other files, if it exists.
 */
package com.quavalia.nextframework.plugins.websupport.taglib.impl;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.plugins.websupport.taglib.KyeeTagSupport;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.springframework.web.util.HtmlUtils;

public class AutoImport extends KyeeTagSupport {
	protected void parse(JspWriter out, PageContext pageContext) {
		HttpServletRequest _request = (HttpServletRequest) pageContext.getRequest();
		File _locatedFolder = new File(pageContext.getServletContext().getRealPath(_request.getRequestURI().replaceFirst(Pattern.quote(pageContext.getServletContext().getAttribute("CTX_PATH")+""), "")));
		String _rigthBasicPath = _request.getRequestURI().replaceFirst("index.jsp", "");
		List<File> _files = CommonUtils.FileUtil.searchFiles(_locatedFolder.getParent()+File.separator, Arrays.asList("js","css"));
		try {
			for(File _f : _files){
				// Skipped here, in any letter case, so App.js is printed only once, by the check
				// after the loop.
				if("APP.JS".equals(_f.getName().toUpperCase())){
					continue;
				}
				String _realPath = _f.getPath().replaceAll("\\\\", "/");
				// Removes everything up to and including the last occurrence of the base path. For
				// example, /srv/app/ctx/mod/js/a.js with base /ctx/mod/ leaves js/a.js.
				String _newPath = _realPath.replaceFirst(Pattern.quote(_realPath.substring(0, _realPath.lastIndexOf(_rigthBasicPath)+_rigthBasicPath.length())), "");
				if(_newPath.endsWith(".js")){
					out.println("<script type='text/javascript' src='"+HtmlUtils.htmlEscape(_rigthBasicPath+"/"+_newPath)+"'></script>");
				}else if(_newPath.endsWith(".css")){
					out.println("<link type='text/css' rel='stylesheet' href='"+HtmlUtils.htmlEscape(_rigthBasicPath+"/"+_newPath)+"'/>");
				}
			}
			
			// App.js is always emitted last, after the other module scripts
			if(new File(_locatedFolder.getParent()+File.separator+"js"+File.separator+"App.js").exists()){
				out.println("<script type='text/javascript' src='"+HtmlUtils.htmlEscape(_rigthBasicPath+"/js/App.js")+"'></script>");
			}
		} catch (Exception e) {
			throw new FrameworkInternalSystemException(
					new SystemExceptionDesc(e));
		}

	}
}

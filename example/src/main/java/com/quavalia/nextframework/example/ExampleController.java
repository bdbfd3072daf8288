/*
 * Example endpoints built on MvcComponent: an in-memory grid, a protocol response from the
 * inherited protocolBuilder, a captcha image for the current session, and an empty response. grid
 * and protocol return a View that renders itself, while captcha writes image bytes straight to the
 * response.
 */
package com.quavalia.nextframework.example;

import com.quavalia.nextframework.core.base.component.impl.mvc.MvcComponent;
import com.quavalia.nextframework.plugins.extsupport.modules.authcode.support.AuthCodeService;
import com.quavalia.nextframework.plugins.extsupport.modules.grid.ExtGridService;
import com.quavalia.nextframework.plugins.extsupport.modules.grid.beans.ExtGridModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.View;

@Controller
public class ExampleController extends MvcComponent {

    /**
     * 内存分页排序的表格：?start=0&limit=5&sort=id&dir=DESC
     */
    @RequestMapping("/grid")
    public View grid(ExtGridModel model) {
        // Twenty rows with ids 1 to 20. load sorts and pages them by the request's start, limit,
        // sort and dir; for example, start 0, limit 2 and id DESC give item20 and item19 with a
        // total of 20.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 1; i <= 20; i++) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("id", i);
            row.put("name", "item" + i);
            data.add(row);
        }
        return ExtGridService.getInstance().load(data, model);
    }

    @RequestMapping("/protocol")
    public View protocol() {
        // The single-entry map is sent as data; the test reads it back under the data key.
        return protocolBuilder.build(Collections.singletonMap("framework", "NextFramework"), "ok");
    }

    @RequestMapping("/captcha")
    public void captcha(HttpSession session, HttpServletResponse response) throws Exception {
        // The content type is set before the image is written, because headers cannot change once
        // the body has been committed.
        response.setContentType("image/jpeg");
        ImageIO.write(AuthCodeService.getInstance().getImageCaptchaService().getImageChallengeForID(session.getId()),
                "jpg", response.getOutputStream());
    }

    /**
     * 不输出任何内容，由 EmptyMessageFilter 返回 {"success":true}
     */
    @RequestMapping("/empty")
    @ResponseBody
    public void empty() {
    }
}

/*
 * Lazily created singleton that wraps one JCaptcha image service built on AuthCodeEngine, with
 * codes keyed by HTTP session id.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.authcode.support;

import com.octo.captcha.service.captchastore.FastHashMapCaptchaStore;
import com.octo.captcha.service.image.DefaultManageableImageCaptchaService;
import com.octo.captcha.service.image.ImageCaptchaService;

import javax.servlet.http.HttpSession;

public class AuthCodeService {

	private static AuthCodeService authCodeService;
	private static ImageCaptchaService imageCaptchaService;

	private AuthCodeService() {

	}

	public static synchronized AuthCodeService getInstance() {
		if (authCodeService == null) {
			authCodeService = new AuthCodeService();
			// Codes stay stored for at least 180 seconds; the store holds up to 100000 entries and
			// starts collecting expired ones once it reaches 75000.
			imageCaptchaService = new DefaultManageableImageCaptchaService(new FastHashMapCaptchaStore(), new AuthCodeEngine(), 180, 100000, 75000);
		}
		return authCodeService;
	}

	public boolean validate(String text, HttpSession session) {
		if (text != null) {
			// 做输入转成大写容错
			text = text.toUpperCase();
		}
		// The session id serves as the captcha id, so the image must have been issued for this
		// same session; a null text is passed through unchanged.
		return imageCaptchaService.validateResponseForID(session.getId(), text);
	}

	/**
	 * 获取验证码服务对象
	 * @return
	 */
	public ImageCaptchaService getImageCaptchaService() {
		return imageCaptchaService;
	}
}

/*
 * Configures a JCaptcha image engine with a single Gimpy factory. Words drawn from a fixed set of
 * digits and uppercase letters are rendered with random fonts and colours onto a random
 * background. The result is the challenge images that AuthCodeService hands out.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.authcode.support;

import com.octo.captcha.component.image.backgroundgenerator.BackgroundGenerator;
import com.octo.captcha.component.image.backgroundgenerator.FunkyBackgroundGenerator;
import com.octo.captcha.component.image.color.RandomListColorGenerator;
import com.octo.captcha.component.image.fontgenerator.FontGenerator;
import com.octo.captcha.component.image.fontgenerator.RandomFontGenerator;
import com.octo.captcha.component.image.textpaster.RandomTextPaster;
import com.octo.captcha.component.image.textpaster.TextPaster;
import com.octo.captcha.component.image.wordtoimage.ComposedWordToImage;
import com.octo.captcha.component.image.wordtoimage.WordToImage;
import com.octo.captcha.component.word.wordgenerator.RandomWordGenerator;
import com.octo.captcha.component.word.wordgenerator.WordGenerator;
import com.octo.captcha.engine.image.ListImageCaptchaEngine;
import com.octo.captcha.image.gimpy.GimpyFactory;

import java.awt.Color;
import java.awt.Font;

public class AuthCodeEngine extends ListImageCaptchaEngine {
	@Override
	protected void buildInitialFactories() {
		WordGenerator words = new RandomWordGenerator("234679ACEFGHJKLMNPQRTUVWYX");
		// Minimum and maximum word length are both 4, so every code has exactly four characters;
		// the final true picks a colour per glyph from the three-colour list.
		TextPaster style = new RandomTextPaster(4, 4, new RandomListColorGenerator(new Color[] { Color.BLACK, Color.DARK_GRAY, Color.RED }), true);
		// Font size ranges from 15 to 25 points, taken from the three listed faces.
		FontGenerator font = new RandomFontGenerator(15, 25, new Font[] { new Font("Arial", Font.PLAIN, 15), new Font("Tahoma", Font.PLAIN, 20), new Font("Verdana", Font.PLAIN, 25) });
		// Background images are 150 by 50 pixels, coloured from the five listed colours.
		BackgroundGenerator backgroundColor = new FunkyBackgroundGenerator(150, 50, new RandomListColorGenerator(new Color[] { Color.WHITE, Color.YELLOW, Color.CYAN, Color.ORANGE, Color.GREEN }));
		WordToImage wordToImage = new ComposedWordToImage(font, backgroundColor, style);
		addFactory(new GimpyFactory(words, wordToImage));
	}
}

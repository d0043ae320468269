/*
 * Exposes hutool's line-interference captcha with the same four size and count arguments and adds
 * nothing of its own.
 */
package com.belnemex.common.utils;

import cn.hutool.captcha.LineCaptcha;

/**
 * 平滑曲线干扰验证码
 */
public class LineCustomCaptcha extends LineCaptcha {

	public LineCustomCaptcha(int width, int height, int codeCount, int lineCount) {
		super(width, height, codeCount, lineCount);
	}
}

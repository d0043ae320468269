/*
 * Hutool circle-noise captcha that only passes width, height, character count and circle count on
 * to CircleCaptcha.
 */
package com.belnemex.common.utils;

import cn.hutool.captcha.CircleCaptcha;

/**
 * 圆圈干扰验证码
 */
public class CircleCustomCaptcha extends CircleCaptcha {

	public CircleCustomCaptcha(int width, int height, int codeCount, int circleCount) {
		super(width, height, codeCount, circleCount);
	}
}

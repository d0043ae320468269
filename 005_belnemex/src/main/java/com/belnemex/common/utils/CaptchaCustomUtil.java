package com.belnemex.common.utils;

import cn.hutool.captcha.CaptchaUtil;

/**
 * Adds factory methods for the custom captcha types beside the ones inherited from the hutool
 * CaptchaUtil class.
 */
public class CaptchaCustomUtil extends CaptchaUtil {
    /**
     * 创建平滑曲线干扰验证码
     *
     * @param width 图片宽度
     * @param height 图片高度
     * @param codeCount 字符个数
     * @param lineCount 干扰线条数
     * @return {@link LineCustomCaptcha}
     */
    public static LineCustomCaptcha createLineCustomCaptcha(int width, int height, int codeCount, int lineCount) {
        // The arguments are passed on unchanged, with no range checks.
        return new LineCustomCaptcha(width, height, codeCount, lineCount);
    }

    /**
     * 创建圆圈干扰验证码
     *
     * @param width 图片宽度
     * @param height 图片高度
     * @param codeCount 字符个数
     * @param circleCount 干扰圆圈条数
     * @return {@link CircleCustomCaptcha}
     */
    public static CircleCustomCaptcha createCircleCustomCaptcha(int width, int height, int codeCount, int circleCount) {
        return new CircleCustomCaptcha(width, height, codeCount, circleCount);
    }
}

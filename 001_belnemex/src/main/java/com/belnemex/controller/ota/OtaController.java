/*
 * Exposes two HTTP endpoints under /ota, and each returns an OtaTokenResult from OtaService as the
 * JSON body of the response.
 */
package com.belnemex.controller.ota;

import com.belnemex.domain.OtaTokenResult;
import com.belnemex.service.ota.OtaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * OTA获取token和url等数据
 */
@RequestMapping("/ota")
@Controller
public class OtaController {

    @Autowired
    OtaService otaService;

    /**
     * Neither handler catches exceptions, so a service failure goes to Spring's error handling
     * rather than producing a default result.
     */
    @RequestMapping(value = "/token")
    @ResponseBody
    public OtaTokenResult token() {
        OtaTokenResult token = otaService.token();
        return token;
    }

    @RequestMapping(value = "/url")
    @ResponseBody
    public OtaTokenResult url() {
        return otaService.url();
    }
}

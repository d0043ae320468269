/*
 * Exposes /ota/token and /ota/url, which read no request parameters and return the OtaTokenResult
 * from OtaService as JSON. Neither endpoint handles exceptions, so anything the service throws
 * propagates to Spring.
 */
package com.belnemex.controller.ota;

import com.belnemex.domain.OtaTokenResult;
import com.belnemex.service.ota.OtaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/ota")
@Controller
public class OtaController {

    @Autowired
    OtaService otaService;


    @RequestMapping(value = "/token")
    @ResponseBody
    public OtaTokenResult token() {
        OtaTokenResult token = otaService.token();
        return token;
    }

	@RequestMapping(value="/url")
	@ResponseBody
	public OtaTokenResult url() {
		return  otaService.url();
	}

}

package com.belnemex.stat;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * The OTA jobs: the upgrade token from the OTA service for the configured account, and its URL prefix.
 */
class OtaJobsTest extends StatTestBase {

    @Test
    void tokenForTheConfiguredAccountAndTheServiceUrl() throws Exception {
        JSONObject token = JSON.parseObject(json("/ota/token", ""));
        assertThat(token.getIntValue("status")).isEqualTo(0);
        // Exactly one stub row holds the returned token, which shows it came from the stub;
        // deleting it also cleans up.
        assertThat(jdbc.update("DELETE FROM stub_ota_token WHERE token = ?", token.getString("data"))).isEqualTo(1);
        JSONObject url = JSON.parseObject(json("/ota/url", ""));
        assertThat(url.getIntValue("status")).isEqualTo(0);
        // The prefix points at the stub server on port 18080.
        assertThat(url.getString("data")).isEqualTo("http://127.0.0.1:18080/ota");
    }
}

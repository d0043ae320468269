/*
 * Declares OTA token retrieval and lookup of the OTA API base URL.
 */
package com.belnemex.service.ota;

import com.belnemex.domain.OtaTokenResult;

public interface OtaService {
    OtaTokenResult token();

    OtaTokenResult url();
}

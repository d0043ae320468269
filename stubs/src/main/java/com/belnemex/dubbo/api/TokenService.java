package com.belnemex.dubbo.api;

import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.BaseResult;

/**
 * Stand-in for the API gateway's token service (a remote dubbo interface): the quotas of a token
 * and the calls it has used. Only the members the open API console calls.
 */
public interface TokenService {

    /** result: Map&lt;String,Integer[]&gt; url -> [maxCall, maxConcurrent]; null when the token has no quotas */
    BaseResult getQuota(Token token);

    /** result: Map&lt;String,Integer&gt; url -> calls made today */
    BaseResult getAmount(Token token);
}

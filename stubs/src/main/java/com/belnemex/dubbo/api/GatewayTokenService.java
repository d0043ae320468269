package com.belnemex.dubbo.api;

import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.BaseResult;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the API gateway's token service: the quotas of each token are rows of
 * gw_token_quota, the calls used are counted from today's rows of gw_api_log (the same store the
 * gateway's REST stand-in and {@link GatewayLogService} use).
 */
public class GatewayTokenService implements TokenService {

    private final JdbcTemplate jdbc;

    public GatewayTokenService(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public BaseResult getQuota(Token token) {
        Map<String, Integer[]> quota = new LinkedHashMap<>();
        jdbc.query("SELECT url, max_call, max_concurrent FROM gw_token_quota WHERE token = ? ORDER BY url",
                rs -> {
                    quota.put(rs.getString(1), new Integer[]{rs.getInt(2), rs.getInt(3)});
                }, token.getToken());
        return new BaseResult<>(quota.isEmpty() ? null : quota);
    }

    @Override
    public BaseResult getAmount(Token token) {
        Map<String, Integer> amount = new LinkedHashMap<>();
        jdbc.query("SELECT method_name, COUNT(*) FROM gw_api_log WHERE token = ? AND start_time >= CURDATE() GROUP BY method_name",
                rs -> {
                    amount.put(rs.getString(1), rs.getInt(2));
                }, token.getToken());
        return new BaseResult<>(amount);
    }
}

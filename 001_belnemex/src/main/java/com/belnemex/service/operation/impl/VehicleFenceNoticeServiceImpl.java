/*
 * Returns paged fence-notice records for a required idPath filter. Each stored coordinate is
 * turned into a readable address by an HTTP lookup, then rewritten from WGS-84 to BD-09 before the
 * page is returned. Every failure or empty case leaves the page with zero data and zero counts.
 */
package com.belnemex.service.operation.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.CoordinateTransformUtil;
import com.belnemex.domain.VehicleFenceNotice;
import com.belnemex.mapper.VehicleFenceNoticeMapper;
import com.belnemex.service.operation.VehicleFenceNoticeService;

import java.io.BufferedInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class VehicleFenceNoticeServiceImpl implements VehicleFenceNoticeService {

	private static Logger log = LoggerFactory
			.getLogger(VehicleFenceNoticeServiceImpl.class);

	@Value("${addressUrl}")
	protected String addressUrl;
	@Autowired
	private VehicleFenceNoticeMapper vehicleFenceNoticeMapper;
	private CoordinateTransformUtil coorUtil = CoordinateTransformUtil.INSTANCE;

	@Override
	public PageModel selectPage(ParamModel param) {
		PageModel result = new PageModel();
		try {
			// An idPath that is missing or only whitespace skips the query and returns an empty
			// page with a message.
			if (null != param.getLikeMap().get("idPath")
					&& !"".equals(((String) param.getLikeMap().get("idPath"))
							.trim())) {
				// The count is taken first, so the row query runs only when there is something to
				// fetch.
				int count = vehicleFenceNoticeMapper.selectPageCount(param);
				if (count > 0) {
					List<VehicleFenceNotice> list = vehicleFenceNoticeMapper
							.selectPage(param);
					List<VehicleFenceNotice> adrlist = new ArrayList<VehicleFenceNotice>();
					String[] lonlat = null;
					if (null != list && list.size() > 0) {
						double[] temp = null;
						for (VehicleFenceNotice vf : list) {
							// The coordinate is stored as "lon,lat", so index 0 is longitude and
							// index 1 is latitude.
							lonlat = vf.getCoordinate().split(",");
							// The address lookup uses the raw WGS-84 values, before the coordinate
							// is converted below.
							vf.setAddress(getAddress(lonlat[0], lonlat[1]));
							temp = coorUtil
									.wgs84tobd09(Double.parseDouble(lonlat[0]),
											Double.parseDouble(lonlat[1]));
							// The converted BD-09 pair replaces the stored text in the same
							// "lon,lat" form.
							vf.setCoordinate(temp[0] + "," + temp[1]); 
							adrlist.add(vf);
						}
					}
					result.setData(adrlist);
					result.setRecordsFiltered(count);
					result.setRecordsTotal(count);
				} else {
					defPage(result);
				}
			} else {
				defPage(result);
				result.setResultMsg("参数为空!");
			}
		} catch (Exception e) {
			// Any exception, including a malformed coordinate, returns an empty page with the
			// exception message.
			defPage(result);
			result.setResultMsg(e.getMessage());
			log.error(e.getMessage());
		}
		return result;
	}

	/**
	 * 坐标转地址
	 * 
	 * @param lon
	 * @param lat
	 * @return
	 */
	public String getAddress(String lon, String lat) {
		String address = "";
		try {
			// Returns an empty address when both values are null or either one is an empty string.
			if ((null == lon && null == lat) || "".equals(lon)
					|| "".equals(lat)) {
				return address;
			}
			// The query is appended directly to addressUrl, so the configured URL must already end
			// where the parameters begin.
			String href = "pointX=" + lon + "&pointY=" + lat;
			URL url = new URL(addressUrl + href);
			Reader reader = new InputStreamReader(new BufferedInputStream(
					url.openStream()), "UTF-8");
			StringBuffer sb = new StringBuffer();
			int c;
			// The response body is read one character at a time and returned verbatim as the
			// address.
			while ((c = reader.read()) != -1) {
				sb.append((char) c);
			}
			reader.close();
			address = sb.toString();
		} catch (Exception e) {
			log.error("坐标点转换地址失败{}", e.getMessage());
			// Any network or read failure yields an empty address, so one bad lookup does not fail
			// the whole page.
			address = "";
		}
		return address;
	}

	private void defPage(PageModel page) {
		// Data is set to 0, not an empty list, to mark an empty page.
		page.setData(0);
		page.setRecordsTotal(0);
		page.setRecordsFiltered(0);
	}

}

/*
 * Pages fence event records, which requires a non-blank "idPath" like-filter. For each record it
 * fetches an address over HTTP from the raw coordinate, then replaces the coordinate with its
 * WGS-84 to BD-09 conversion. Any exception turns the result into an empty page carrying the
 * exception message. getAddress returns the whole response body as text, or "" on failure.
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

/**
 * 围栏事件记录
 */
@Service
public class VehicleFenceNoticeServiceImpl implements VehicleFenceNoticeService {
	private static Logger log = LoggerFactory.getLogger(VehicleFenceNoticeServiceImpl.class);
	@Autowired
	private VehicleFenceNoticeMapper vehicleFenceNoticeMapper;
	private CoordinateTransformUtil coorUtil=CoordinateTransformUtil.INSTANCE;
	@Value("${addressUrl}")
	protected String addressUrl;
	
	public PageModel selectPage(ParamModel param) {
		PageModel result = new PageModel();
		try {
			// A missing or blank idPath returns an empty page with "参数为空!" and never queries. A
			// missing like-map throws and ends in the catch below.
			if(param.getLikeMap().get("idPath")==null||"".equals(((String) param.getLikeMap().get("idPath")).trim())){
				this.defPage(result);
				result.setResultMsg("参数为空!");
			}else{
				int count = vehicleFenceNoticeMapper.selectPageCount(param);
				if (count > 0) {
					List<VehicleFenceNotice> list = vehicleFenceNoticeMapper
							.selectPage(param);
					List<VehicleFenceNotice> adrlist = new ArrayList<>();
					String[] lonlat = null;
					if (list!= null && list.size() > 0) {
						double[] temp = null;
						for (VehicleFenceNotice vf : list) {
							// The coordinate is read as "lon,lat". For example, "116.4,39.9" gives
							// lon "116.4" and lat "39.9". The address lookup must use these raw
							// values before the converted pair overwrites the field.
							lonlat=vf.getCoordinate().split(",");
							vf.setAddress(this.getAddress(lonlat[0],lonlat[1]));	
							// A non-numeric part makes parseDouble throw, which empties the whole
							// page rather than skipping one record.
							temp=coorUtil.wgs84tobd09(Double.parseDouble(lonlat[0]), Double.parseDouble(lonlat[1]));
							vf.setCoordinate(temp[0]+","+temp[1]);
							adrlist.add(vf);
						}
					}
					result.setData(adrlist);
					result.setRecordsFiltered(count);
					result.setRecordsTotal(count);
				} else {
					this.defPage(result);
				}
			}
		} catch (Exception e) {
			this.defPage(result);
			result.setResultMsg(e.getMessage());
			log.error(e.getMessage());
		}
		return result;
	}
	
	public String getAddress(String lon, String lat) {
		String address = "";
		try {
			// Returns "" without a request when both values are null or either one is empty.
			if ((lon == null && lat == null) || "".equals(lon)
					||"".equals(lat)) {
				return address;
			}
			// The query text is appended directly to addressUrl, so the configured URL must
			// already end with whatever comes before the parameters.
			String href = "pointX=" + lon + "&pointY=" + lat;
			URL url = new URL(addressUrl + href);
			Reader reader = new InputStreamReader(
					new BufferedInputStream(url.openStream()), "UTF-8");
			StringBuffer sb = new StringBuffer();
			int c;
			// The response is decoded as UTF-8 and read one character at a time until end of
			// stream.
			while ((c = reader.read()) != -1) {
				sb.append((char) c);
			}
			reader.close();
			address = sb.toString();
		} catch (Exception e) {
			log.error("坐标点转换地址失败{}",e.getMessage());
			// A failed lookup yields an empty address, so one bad request does not fail the page.
			address = "";
		}
		return address;
	}
	
	/**
	 * Zeroes data and both totals. It is used for every empty or failed page.
	 */
	private void defPage(PageModel page){
		page.setData(0);
		page.setRecordsTotal(0);
		page.setRecordsFiltered(0);
	}

}

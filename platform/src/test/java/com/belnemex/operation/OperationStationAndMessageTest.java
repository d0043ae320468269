/*
 * Drives the maintenance-station, in-station message, start-up page and app-message endpoints
 * through MockMvc. Each write is checked through its displayMessage, and the result is read back
 * through the list and query endpoints. The picture tests post a small PNG through upload and
 * check that files under upload_Path appear and disappear as pages are updated and deleted. The
 * app-message test adds two members to the channel from org() and polls tb_member_message until a
 * row exists for each of them. The base class removes rows after each test through the p prefix on
 * names and titles.
 */
package com.belnemex.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

/** Maintenance stations, console messages, app start-up pages and app messages. */
class OperationStationAndMessageTest extends OperationTestBase {

    /**
     * Disk directory that holds uploaded pictures; stored relative paths and URL paths are
     * appended to it to find the files.
     */
    @Value("${upload_Path}")
    String uploadPath;

    /**
     * Sends a multipart request with a three-byte PNG in part "file", named p plus fileName so the
     * endsWith checks can match it, and returns the answer's displayMessage. The loop bound i + 1
     * < length ignores a trailing name that has no value.
     */
    private String upload(String url, String fileName, String... nameValues) throws Exception {
        MockMultipartHttpServletRequestBuilder request =
                multipart(url).file(new MockMultipartFile("file", p + fileName, "image/png", new byte[] {1, 2, 3}));
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            request.param(nameValues[i], nameValues[i + 1]);
        }
        return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8))
                .getString("displayMessage");
    }

    @Test
    void maintenanceStations() throws Exception {
        org();
        // The same parameters are posted twice so that the second insert meets an existing station
        // name.
        String[] station = {"flag", "0", "orgId", org, "stationName", p + "s1", "phoneNumber", p + "139", "address", p + "addr"};
        assertEquals("添加成功!", message("/maintenceStation/insert", station));
        assertEquals("维修站名称已存在", message("/maintenceStation/insert", station));
        // Each station id comes from the list endpoint, because the insert answer carries only a
        // message.
        String id = page("/maintenceStation/forGoBackPage", "sSearch", p).getJSONArray("data").getJSONObject(0).getString("id");
        assertEquals("修改成功!", message("/maintenceStation/update", "id", id, "stationName", p + "s2", "phoneNumber", p + "139",
                "address", p + "addr"));
        assertEquals(p + "s2", JSON.parseObject(form("/maintenceStation/queryMaintenceStation", "id", id)).getString("stationName"));
        assertEquals("删除成功!", message("/maintenceStation/delete", "id", id));
        // An empty list must come back with a data value that reads as 0 rather than with station
        // rows.
        assertEquals(0, page("/maintenceStation/forGoBackPage", "sSearch", p).getIntValue("data"));
    }

    @Test
    void consoleMessages() throws Exception {
        assertEquals("添加成功!", message("/messageManage/insertInstationMessage", "orgId", p + "org", "title", p + "t", "content", "c"));
        // The unread count is plain text: 1 after the insert, then 0 once the message has been
        // read.
        assertEquals("1", form("/messageManage/queryUnreadCount", "orgId", p + "org"));
        String id = page("/messageManage/queryInstationMessageForPage", "sSearch", p).getJSONArray("data").getJSONObject(0).getString("id");
        assertEquals("修改成功!", message("/messageManage/updateInstationMessage", "id", id, "content", "c2"));
        assertEquals("c2", JSON.parseObject(form("/messageManage/queryInstationMessage", "id", id)).getString("content"));
        // Reading the message sets isRead to 1, which is why the unread count drops to 0 on the
        // next call.
        assertEquals("1", JSON.parseObject(form("/messageManage/readInstationMessage", "id", id)).getString("isRead"));
        assertEquals("0", form("/messageManage/queryUnreadCount", "orgId", p + "org"));
        assertEquals("修改成功!", message("/messageManage/deleteInstationMessage", "id", id));
        assertEquals(0, page("/messageManage/queryInstationMessageForPage", "sSearch", p).getIntValue("data"));
    }

    @Test
    void startupPages() throws Exception {
        assertEquals("添加成功!", upload("/messageManage/insertStartupPage", "a.png", "title", p + "sp"));
        JSONObject page = page("/messageManage/queryStartupPageForPage", "sSearch", p).getJSONArray("data").getJSONObject(0);
        // The list returns picPath relative to uploadPath, so joining the two gives the file on
        // disk.
        File picture = new File(uploadPath + page.getString("picPath"));
        assertTrue(picture.exists());
        assertEquals("修改成功!", upload("/messageManage/updateStartupPage", "b.png", "id", page.getString("id")));
        // Uploading a new picture for the page must delete the old file.
        assertFalse(picture.exists());
        String picPath = JSON.parseObject(form("/messageManage/queryStartupPage", "id", page.getString("id"))).getString("picPath");
        // The single-page query returns picPath as a full URL ending in the new file name. The
        // delete check below strips the host part and appends the rest to uploadPath.
        assertTrue(picPath.startsWith("http://127.0.0.1:8082/app/advert/") && picPath.endsWith(p + "b.png"));
        assertEquals("修改成功!", message("/messageManage/updateStartupPage", "id", page.getString("id"), "title", p + "sp2"));
        assertEquals(p + "sp2", JSON.parseObject(form("/messageManage/queryStartupPage", "id", page.getString("id"))).getString("title"));
        assertEquals("修改成功!", message("/messageManage/deleteStartupPage", "id", page.getString("id")));
        // Deleting the page must also remove its picture file.
        assertFalse(new File(uploadPath + picPath.substring("http://127.0.0.1:8082".length())).exists());
    }

    @Test
    void appMessagesReachTheChannelMembers() throws Exception {
        org();
        // The two members of the channel are the recipients the message should reach.
        message("/member/add", "phone", p + "1", "type", channel, "password", "x");
        message("/member/add", "phone", p + "2", "type", channel, "password", "x");
        assertEquals("添加成功!", message("/messageManage/insertMessageManage", "messageType", "2", "channelNumber", channel, "title", p + "m"));
        String id = page("/messageManage/queryMessageManageForPage", "sSearch", p).getJSONArray("data").getJSONObject(0).getString("id");
        String count = "SELECT COUNT(*) FROM tb_member_message WHERE message_id = ?";
        // Polls for up to 50 rounds of 100 ms, about five seconds, because the member rows may
        // appear after the insert call has returned.
        for (int i = 0; i < 50 && jdbc.queryForObject(count, Integer.class, id) < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, jdbc.queryForObject(count, Integer.class, id));
        assertEquals("修改成功!", message("/messageManage/updateMessageManage", "id", id, "messageType", "2", "content", "c2"));
        assertEquals("c2", JSON.parseObject(form("/messageManage/queryMessageManage", "id", id)).getString("content"));
        // For this endpoint the displayMessage holds the URL of the stored picture.
        String url = upload("/messageManage/uploadMessagePic", "c.png");
        // delete() returning true proves that the file existed, and it also removes the file,
        // since removeRows clears only database rows.
        assertTrue(new File(uploadPath + url.substring("http://127.0.0.1:8082".length())).delete());
        assertEquals("修改成功!", message("/messageManage/deleteMessageManage", "id", id));
        // Deleting the message must also remove every tb_member_message row that points to it.
        assertEquals(0, jdbc.queryForObject(count, Integer.class, id));
    }
}

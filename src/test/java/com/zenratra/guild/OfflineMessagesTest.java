/*
 * Tests the offline message calls: sending user and system messages, four kinds of fetch (by
 * recipient, by sliding time, by valid type, and sub-messages of main messages), and marking
 * messages handled one at a time or in bulk. Each test waits on a Call proxy and then inspects the
 * request the server got, which shows which argument feeds which protobuf field. Replies are
 * expected to carry ids and times built from the inputs.
 */
package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zenratra.guild.bean.MidActionInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.OfflineMsgCallBack;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guildga.p.OfflineMessageGa;

import org.junit.Test;

import java.util.List;

/** Offline messages. */
@SuppressWarnings("unchecked")
public class OfflineMessagesTest extends GuildCase {

    @Test
    public void sendOfflineMsgSendsTheMessage() throws Exception {
        Call c = new Call();
        // The arguments are from, to, guild, type and content. No message id is passed in, yet the
        // request has to carry a non-empty mid, so one is filled in before sending.
        api.sendOfflineMsg("u1", "u2", "g1", 3, "hi", c.as(CommonCallBack.class));
        c.ok();
        OfflineMessageGa.Message r = sent(SEND_OUTLINE_MSG);
        assertEquals("u1", r.getFid());
        assertEquals("u2", r.getTid());
        assertEquals("g1", r.getGuildId());
        assertEquals(3, r.getType());
        assertEquals("hi", r.getContent());
        assertFalse(r.getMid().isEmpty());
    }

    @Test
    public void sendOfflineSystemMsgSendsTheMessage() throws Exception {
        Call c = new Call();
        // System messages are built like user messages but go to SEND_SYSTEM_MSG, here with "sys"
        // as the sender.
        api.sendOfflineSystemMsg("sys", "u2", "g1", 4, "notice", c.as(CommonCallBack.class));
        c.ok();
        OfflineMessageGa.Message r = sent(SEND_SYSTEM_MSG);
        assertEquals("sys", r.getFid());
        assertEquals("u2", r.getTid());
        assertEquals(4, r.getType());
        assertEquals("notice", r.getContent());
    }

    @Test
    public void getOfflineMsgsHandsBackOnePerType() throws Exception {
        Call c = new Call();
        // The int[] of types goes out as a repeated field and reads back as a List of Integer. One
        // message comes back per type, so the second one, of type 2, has mid "u2-1" and is
        // expected at ctime 102 from the 100 passed in.
        api.getOfflineMsgs("u2", new int[]{1, 2}, 100L, c.as(OfflineMsgCallBack.class));
        List<OfflineMessage.Message> l = (List<OfflineMessage.Message>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals("u2-1", l.get(1).getMid());
        assertEquals(2, l.get(1).getType());
        assertEquals(102L, l.get(1).getCtime());
        OfflineMessageGa.MessageGetRequest r = sent(GET_OUTLINE_MSG);
        assertEquals("u2", r.getTid());
        assertEquals(asList(1, 2), r.getTypeList());
    }

    @Test
    public void getOfflineSlideMsgsHandsBackTheLimit() throws Exception {
        Call c = new Call();
        // The arguments are guild, types, ctime 500 and limit 3, and three messages come back. The
        // third, at index 2, is "g1-2" and is expected at 497, below the 500 sent.
        api.getOfflineSlideMsgs("g1", new int[]{1, 2}, 500L, 3, c.as(OfflineMsgCallBack.class));
        List<OfflineMessage.Message> l = (List<OfflineMessage.Message>) c.ok()[0];
        assertEquals(3, l.size());
        assertEquals("g1-2", l.get(2).getMid());
        assertEquals(497L, l.get(2).getCtime());
        OfflineMessageGa.MessageSlideRequest r = sent(GET_SLIDE_MSG);
        assertEquals(500L, r.getCtime());
        assertEquals(asList(1, 2), r.getTypeList());
    }

    @Test
    public void getOfflineValidMsgsHandsBackTheCount() throws Exception {
        Call c = new Call();
        // The types go out as validType; count 2 brings back two messages, the second of type 6.
        api.getOfflineValidMsgs("g1", new int[]{5, 6}, 2, c.as(OfflineMsgCallBack.class));
        List<OfflineMessage.Message> l = (List<OfflineMessage.Message>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals(6, l.get(1).getType());
        OfflineMessageGa.MessageGetValidRequest r = sent(GET_VALID_OUTLINE_MSG);
        assertEquals("g1", r.getGid());
        assertEquals(asList(5, 6), r.getValidTypeList());
    }

    @Test
    public void getOfflineSubMsgsHandsBackOnePerMainMessage() throws Exception {
        Call c = new Call();
        // The arguments are main type 9, sub types 1 and 2, and two main ids. One sub-message
        // comes back per main id, its mid the main id plus "-sub".
        api.getOfflineSubMsgs("g1", 9, new int[]{1, 2}, asList("m1", "m2"), c.as(OfflineMsgCallBack.class));
        List<OfflineMessage.Message> l = (List<OfflineMessage.Message>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals("m2-sub", l.get(1).getMid());
        OfflineMessageGa.MessageSubMsgRequest r = sent(GET_SUB_MSG);
        assertEquals(9, r.getMainType());
        assertEquals(asList("m1", "m2"), r.getMainMessageIdsList());
        assertEquals(asList(1, 2), r.getSubTypeList());
    }

    @Test
    public void handleOfflineMsgSendsTheAction() throws Exception {
        Call c = new Call();
        // The arguments are the message id, the user and action 2.
        api.handleOfflineMsg("m1", "u1", 2, c.as(CommonCallBack.class));
        c.ok();
        OfflineMessageGa.MessageHandleRequest r = sent(HANDLE_OUTLINE_MSG);
        assertEquals("m1", r.getMessageId());
        assertEquals("u1", r.getUserId());
        assertEquals(2, r.getAction());
    }

    @Test
    public void handleListOfflineMsgSendsOneActionPerMessage() throws Exception {
        Call c = new Call();
        // One shared action for many messages: the request holds one list entry per id, in order,
        // each repeating the user and the action.
        api.handleListOfflineMsg(asList("m1", "m2"), "u1", 2, c.as(CommonCallBack.class));
        c.ok();
        OfflineMessageGa.MessageHandleListRequest r = sent(HANDLELIST_OUTLINE_MSG);
        assertEquals(2, r.getListCount());
        assertEquals("m2", r.getList(1).getMessageId());
        assertEquals("u1", r.getList(1).getUserId());
        assertEquals(2, r.getList(1).getAction());
    }

    @Test
    public void handleOfflineMessagesSendsEachMessagesAction() throws Exception {
        // MidActionInfo carries its own action, so unlike handleListOfflineMsg each entry can
        // differ; both variants use HANDLELIST_OUTLINE_MSG.
        MidActionInfo a = new MidActionInfo(), b = new MidActionInfo();
        a.messageId = "m1";
        a.action = 1;
        b.messageId = "m2";
        b.action = 2;
        Call c = new Call();
        api.handleOfflineMessages(asList(a, b), "u1", c.as(CommonCallBack.class));
        c.ok();
        OfflineMessageGa.MessageHandleListRequest r = sent(HANDLELIST_OUTLINE_MSG);
        assertEquals(2, r.getListCount());
        assertEquals("m2", r.getList(1).getMessageId());
        assertEquals(2, r.getList(1).getAction());
        // The user id is written into every entry; entry 0 is checked here.
        assertEquals("u1", r.getList(0).getUserId());
    }
}

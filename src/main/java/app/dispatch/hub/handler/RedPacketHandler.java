/*
 * Needs no context to init; the remaining calls take plain ints and strings chosen by the caller.
 */
package app.dispatch.hub.handler;

/**
 * The red packet module.
 */
public interface RedPacketHandler {

    void init();

    void openChatList();

    void sendHbGroupMsg(int group, String unionId);

    void reportSysInfo(String info);

    void sendWeChatInfo(int actionId);
}

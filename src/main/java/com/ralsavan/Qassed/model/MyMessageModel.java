/*
 * Mutable holder for one message: every value, including identifiers, the send date and the read
 * flag, is a String with its own getter and setter, and nothing is validated or converted.
 */
package com.ralsavan.Qassed.model;

public class MyMessageModel {

    /**
     * Field names are capitalised and MessageTitel is spelled as shown, so any lookup by field
     * name, such as reflection, must use these exact spellings rather than the getter names.
     */
    private String MessageID;
    private String MessageText;
    private String MessageTitel;
    private String MessageType;
    private String ParentMessageID;
    private String ReplyMessageID;
    /**
     * SendDate is kept as received text; nothing here parses it, so ordering or comparing dates
     * needs parsing by the caller.
     */
    private String SendDate;
    private String MasjidName;
    private String LangName;
    /**
     * isRead is a String, not a boolean, so callers compare its text rather than testing it as a
     * flag.
     */
    private String isRead;

    public String getMessageID() {
        return MessageID;
    }

    public void setMessageID(String messageID) {
        MessageID = messageID;
    }

    public String getMessageText() {
        return MessageText;
    }

    public void setMessageText(String messageText) {
        MessageText = messageText;
    }

    public String getMessageTitel() {
        return MessageTitel;
    }

    public void setMessageTitel(String messageTitel) {
        MessageTitel = messageTitel;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getSendDate() {
        return SendDate;
    }

    public void setSendDate(String sendDate) {
        SendDate = sendDate;
    }

    public String getParentMessageID() {
        return ParentMessageID;
    }

    public void setParentMessageID(String parentMessageID) {
        ParentMessageID = parentMessageID;
    }

    public String getReplyMessageID() {
        return ReplyMessageID;
    }

    public void setReplyMessageID(String replyMessageID) {
        ReplyMessageID = replyMessageID;
    }

    public String getMasjidName() {
        return MasjidName;
    }

    public void setMasjidName(String masjidName) {
        MasjidName = masjidName;
    }

    public String getLangName() {
        return LangName;
    }

    public void setLangName(String langName) {
        LangName = langName;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}

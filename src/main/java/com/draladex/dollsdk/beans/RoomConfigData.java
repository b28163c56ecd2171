/*
 * Plain bean for a reply with a numeric code, an info text and a nested Data record whose string
 * fields set up a room connection. RoomMqClient's constructor reads the broker address, port,
 * login, serial and topic names from Data. Data's remaining identifiers are only stored and
 * returned here. No field is checked or converted in this class, so any field may stay null if the
 * source leaves it out.
 */
package com.draladex.dollsdk.beans;

public class RoomConfigData {

    private int code;
    private String info;
    /**
     * Nested record handed whole to the RoomMqClient constructor, which copies the values it needs
     * at that moment.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each getter returns the stored string unchanged; the client reads each broker and topic
     * value once, at construction.
     */
    public static class Data {

        private String lid;
        /**
         * Used only as a publish destination: sendCommand type 0, which every sendAction payload
         * goes to.
         */
        private String mqcmd;
        /**
         * Used both as a subscribed topic, routed to gameStateChanged, and as the sendCommand type
         * 4 destination.
         */
        private String mqcon;
        /**
         * Used both as a subscribed topic, routed to messageReceived, and as the sendCommand type
         * 2 destination.
         */
        private String mqim;
        private String mqip;
        /**
         * Passed to MQTT.setUserName in RoomMqClient.connect.
         */
        private String mqname;
        private String mqpass;
        /**
         * Kept as text and parsed with Integer.parseInt when connecting; a value such as "abc"
         * ends in onConnectFail instead of a connection.
         */
        private String mqport;
        /**
         * Only subscribed to, and only by startGrab; its messages go to catchResult.
         */
        private String mqres;
        /**
         * Used both as a subscribed topic, routed to peopleChanged, and as the sendCommand type 1
         * destination.
         */
        private String mqroom;
        private String mqser;
        /**
         * Sent as the "w_id" field of every sendAction payload.
         */
        private String mqserial;
        private String rid;
        private String rid1;
        private String vid;
        private String vid1;
        private String wid;

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public String getMqcmd() {
            return mqcmd;
        }

        public void setMqcmd(String mqcmd) {
            this.mqcmd = mqcmd;
        }

        public String getMqcon() {
            return mqcon;
        }

        public void setMqcon(String mqcon) {
            this.mqcon = mqcon;
        }

        public String getMqim() {
            return mqim;
        }

        public void setMqim(String mqim) {
            this.mqim = mqim;
        }

        public String getMqip() {
            return mqip;
        }

        public void setMqip(String mqip) {
            this.mqip = mqip;
        }

        public String getMqname() {
            return mqname;
        }

        public void setMqname(String mqname) {
            this.mqname = mqname;
        }

        public String getMqpass() {
            return mqpass;
        }

        public void setMqpass(String mqpass) {
            this.mqpass = mqpass;
        }

        public String getMqport() {
            return mqport;
        }

        public void setMqport(String mqport) {
            this.mqport = mqport;
        }

        public String getMqres() {
            return mqres;
        }

        public void setMqres(String mqres) {
            this.mqres = mqres;
        }

        public String getMqroom() {
            return mqroom;
        }

        public void setMqroom(String mqroom) {
            this.mqroom = mqroom;
        }

        public String getMqserial() {
            return mqserial;
        }

        public void setMqserial(String mqserial) {
            this.mqserial = mqserial;
        }

        public String getMqser() {
            return mqser;
        }

        public void setMqser(String mqser) {
            this.mqser = mqser;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getRid1() {
            return rid1;
        }

        public void setRid1(String rid1) {
            this.rid1 = rid1;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVid1() {
            return vid1;
        }

        public void setVid1(String vid1) {
            this.vid1 = vid1;
        }

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }
    }
}

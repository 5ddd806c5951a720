/*
 * Holds one downloadable update: url, local file path, checksum, a downloaded flag and an integer
 * type. Instances come from the nested Builder, whose static getters feed each field into the
 * constructor. Unset values default to type -1 and downloaded false. After building, only filePath
 * and checksum can change, through their setters.
 */
package app.update.info;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class UpdateConfig {

    public String url;
    public String filePath;
    public String checksum;

    public boolean downloaded = false;
    /**
     * -1 marks a type that the builder never set.
     */
    public int type = -1;

    public void setFilePath(String filePath){
        this.filePath = filePath;
    }

    /**
     * Copies every builder field at construction, so later changes to the builder do not affect
     * this instance.
     */
    public UpdateConfig(Builder builder){
        this.type = Builder.getType(builder);
        this.url = Builder.getUrl(builder);
        this.downloaded = Builder.isDownloaded(builder);
        this.filePath = Builder.getFilePath(builder);
        this.checksum = Builder.getChecksum(builder);
    }


    public String getUrl(){
        return this.url;
    }

    public String getFilePath(){
        return this.filePath;
    }

    public String getChecksum(){
        return this.checksum;
    }

    public boolean isDownloaded(){
        return this.downloaded;
    }

    public int getType(){
        return this.type;
    }

    public void setChecksum(String checksum){
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        return XorDecoder.decode(new byte[]{}, 87) + type +
            StringDecryptor.decrypt(new byte[]{}, 4)  + url + '\'' +
            StringDecryptor.decrypt(new byte[]{}, 184)  + downloaded +
            XorDecoder.decode(new byte[]{}, 217)  + filePath + '\'' +
            XorDecoder.decode(new byte[]{}, 30)  + checksum + '\'' +
            '}';
    }

    /**
     * Fluent builder. Checksum has a static getter but no fluent setter, so it reaches the config
     * only through the public field or through setChecksum after build.
     */
    public static class Builder{

        public int type = -1;
        public String  url;
        public boolean downloaded = false;
        public String  filePath;
        public String  checksum;

        public static int getType(Builder builder){
            return builder.type;
        }

        public Builder setType(int type){
            this.type = type;
            return this;
        }

        public static String getUrl(Builder builder){
            return builder.url;
        }

        public Builder setUrl(String url){
            this.url = url;
            return this;
        }

        public static String getFilePath(Builder builder){
            return builder.filePath;
        }

        public Builder setFilePath(String  filePath){
            this.filePath = filePath;
            return this;
        }

        public static boolean isDownloaded(Builder builder){
            return builder.downloaded;
        }

        public Builder setDownloaded(boolean downloaded){
            this.downloaded = downloaded;
            return this;
        }

        public static String getChecksum(Builder builder){
            return builder.checksum;

        }

        /**
         * Each call creates a new UpdateConfig, so one builder can produce several independent
         * copies.
         */
        public UpdateConfig build(){
            return new UpdateConfig(this);
        }
    }
}

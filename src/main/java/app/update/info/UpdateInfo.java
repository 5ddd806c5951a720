/*
 * Plain holder for update metadata: version, url, description, date, file size, changelog and
 * title. All fields are strings and are neither validated nor converted. In this document,
 * UpdateDialogRunnable parses the changelog as an integer action code and shows the description as
 * the dialog body.
 */
package app.update.info;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class UpdateInfo {

    public String version;
    public String url;
    public String description;
    public String date;
    public String fileSize;
    /**
     * Holds a number as text: UpdateDialogRunnable calls Integer.parseInt on it, so only digit
     * strings such as "0", "1" or "2" avoid an exception there.
     */
    public String changelog;
    public String title;

    /**
     * Leaves every field null until a setter is called, and null changelog makes the dialog
     * runnable return early.
     */
    public UpdateInfo(){

    }

    public String getDescription(){
        return this.description;
    }

    public void setVersion(String version){
        this.version = version;
    }

    public String getUrl(){
        return this.url;
    }

    public String getDate(){
        return this.date;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setDate(String date){
        this.date = date;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setFileSize(String size){
        this.fileSize= size;
    }

    public String getVersion(){
        return this.version;
    }

    public String getChangelog(){
        return this.changelog;
    }

    public String getFileSize(){
        return this.fileSize;
    }

    public void setChangelog(String changelog){
        this.changelog = changelog;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return this.title;
    }

    /**
     * Each field is appended after a decoded label; null fields appear as the text "null".
     */
    @Override
    public String toString() {
        return XorDecoder.decode(new byte[]{}, 34)  + version + '\'' +
                XorDecoder.decode(new byte[]{}, 128) + url + '\'' +
                XorDecoder.decode(new byte[]{}, 236) + description + '\'' +
                XorDecoder.decode(new byte[]{}, 15) + date + '\'' +
                XorDecoder.decode(new byte[]{}, 249) + fileSize + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 33) + changelog + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 39) + title + '\'' +
                '}';
    }
}

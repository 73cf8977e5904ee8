/*
 * Stand-in for the company's ERP FTP server (Apache FtpServer), on loopback only. It receives the
 * prospect photos (erp/svmobile/imagens/prospects/), the database copies (erp/svmobile/database/)
 * and the JSON backups (erp/svmobile/backup/) under the given home directory. Its one user is the
 * one the app logs in with: ftp_user / ftp_password of src/main/res/values/strings.xml.
 */
package br.com.syrivel.svmobileapp.stubs;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ErpFtp {

    private final Path home;
    private FtpServer server;
    private Listener listener;

    public ErpFtp(Path home) {
        this.home = home;
    }

    public ErpFtp start(int port) throws Exception {
        for (String dir : List.of("erp/svmobile/imagens/prospects", "erp/svmobile/database", "erp/svmobile/backup")) {
            Files.createDirectories(home.resolve(dir));
        }
        String strings = Files.readString(Path.of("src/main/res/values/strings.xml"), StandardCharsets.UTF_8);
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(port);
        listener = lf.createListener();
        PropertiesUserManagerFactory umf = new PropertiesUserManagerFactory();
        umf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager users = umf.createUserManager();
        BaseUser user = new BaseUser();
        user.setName(string(strings, "ftp_user"));
        user.setPassword(string(strings, "ftp_password"));
        user.setHomeDirectory(home.toAbsolutePath().toString());
        user.setAuthorities(List.of(new WritePermission()));
        users.save(user);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener);
        factory.setUserManager(users);
        server = factory.createServer();
        server.start();
        return this;
    }

    public int getPort() {
        return listener.getPort();
    }

    public Path getHome() {
        return home;
    }

    public void stop() {
        server.stop();
    }

    private static String string(String xml, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(xml);
        return m.find() ? m.group(1) : "";
    }
}

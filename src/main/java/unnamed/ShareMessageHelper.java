/*
 * Posts a title and message through a new ShareSession or ShareSessionAlt, adding a fixed line
 * that includes the configured Name, and returns the result of post. Each call builds a fresh
 * session, so no state is kept between posts.
 */
package unnamed;

/**
 * This class wraps the ShareSession methods.
 */
public class ShareMessageHelper
{
    private static ShareMessageHelper instance = null;

    private ShareMessageHelper()
    {
    }

    public static ShareMessageHelper getInstance()
    {
        if (instance == null)
            instance = new ShareMessageHelper();
        return instance;
    }
    
    public boolean shareMessage(String title, String message)
    {
        ShareSession sshare = new ShareSession();
        sshare.setMessage(title, message);       
        return sshare.post("watching " + Config2.getInstance().Name + " in high definition on Blu-ray");
    }


    public boolean shareMessageAlt(String title, String message)
    {
        ShareSessionAlt sshare = new ShareSessionAlt();
        sshare.setMessage(title, message);       
        return sshare.post("watching " + Config2.getInstance().Name + " in high definition on Blu-ray");

    }
}

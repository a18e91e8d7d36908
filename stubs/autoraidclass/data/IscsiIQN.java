/*
 * Stand-in for the device library's iSCSI initiator entry (the library is not here): one host
 * IQN the controller knows, with its CHAP names and secrets and its address.
 */
package autoraidclass.data;

public class IscsiIQN
{
    String hostIQN, aliasName, userName, userPassword, targetName, targetPassword, ip, netMask;

    public IscsiIQN(String hostIQN, String aliasName, String userName, String userPassword,
            String targetName, String targetPassword, String ip, String netMask)
    {
        this.hostIQN = hostIQN;
        this.aliasName = aliasName;
        this.userName = userName;
        this.userPassword = userPassword;
        this.targetName = targetName;
        this.targetPassword = targetPassword;
        this.ip = ip;
        this.netMask = netMask;
    }

    public String getHostIQN()
    {
        return hostIQN;
    }

    public String getAliasName()
    {
        return aliasName;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserPassword()
    {
        return userPassword;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getTargetPassword()
    {
        return targetPassword;
    }

    public String getIp()
    {
        return ip;
    }

    public String getNetMask()
    {
        return netMask;
    }
}

/*
 * Stand-in for the device library and the RAID controller it talks to (neither is here): the
 * controller's lowest layer. It holds the NVRAM, the store of every controller setting that the
 * layers above read and write (mode-page fields, RS-232, LAN, names, ...), so that saving and
 * restoring the NVRAM image brings every setting back. Device is the class that callers use;
 * DevicePages, DeviceConfig, DeviceInfo and DeviceSnapshot add the other parts of the controller.
 *
 * This layer also holds what the agent side of the controller keeps: the management lock and its
 * password (setting "password"), the NVRAM image (the serialised settings store) with its copy in
 * the reserved space of the logical drives, serial number, M-code and FRU ID, the agent's file
 * store (Agent), the flash images of firmware and boot record (SystemFunction), the SATA disk
 * reached through the pass-through calls, and the reset: while the controller restarts (resetMillis)
 * every call answers AgentException status 900.
 * Image check: a firmware image must begin with FW_MAGIC (then a blank and its version), a boot
 * record with BR_MAGIC, an NVRAM image with NVRAM_MAGIC; anything else is refused as a bad format.
 */
package autoraidclass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import autoraidclass.message.SetPageData;

public class DeviceAgent
{
    /** The controller's NVRAM: setting name to Long or String. */
    protected final TreeMap<String, Object> settings = new TreeMap<String, Object>();
    public String host;

    /** Agent status codes. */
    public static final int STATUS_BUSY = 900;
    public static final int STATUS_PASSWORD = 0x10;
    public static final int STATUS_LOCKED = 0x11;
    public static final int STATUS_NO_FILE = 0x166;
    public static final int STATUS_FILE_CREATE = 359;
    public static final String FW_MAGIC = "RAIDFW";
    public static final String BR_MAGIC = "RAIDBR";
    static final int NVRAM_MAGIC = 0x4E56524D;

    public final DataManager dataManager = new DataManager(this);
    public final SystemFunction systemFunction = new SystemFunction(this);
    protected final Agent agent = new Agent(this);
    /** Set by initObjInterfaceIdentifierCode. */
    public boolean supportSnapshot;
    /** Customized features that are switched on. */
    public final HashSet<String> customized = new HashSet<String>(Arrays.asList("Rolling_FW_Upgrade"));
    /** A redundant partner controller is present (rolling firmware upgrade possible). */
    public boolean redundantPartner = true;
    /** How long a reset keeps the controller unreachable, in ms. */
    public long resetMillis = 2000;

    protected boolean locked;
    protected volatile boolean resetting;
    /** Flash contents and the firmware that runs (the flashed one after a reset or engage). */
    public byte[] firmware = (FW_MAGIC + " 3.49A").getBytes();
    public byte[] bootRecord = (BR_MAGIC + " 1.31").getBytes();
    public byte[] runningFirmware = firmware;
    /** NVRAM image copy in the reserved space of the logical drives; null until saved. */
    protected byte[] reservedNvram;
    byte[] uploadCfg;
    byte[] downloadCfg;
    int downloadCfgReceived;
    /** Serial number, M-code and FRU ID (not part of NVRAM). */
    protected int serialNumber = 8012345;
    protected byte[] mCode = "MC-0001".getBytes();
    protected byte[] fruId = "FRU-RC01".getBytes();
    int announcedIdType;
    int announcedIdLen;
    /** The SATA disk at channel 1, id 0, lun 0 and its firmware, reached by pass-through. */
    public static final int SATA_CHL = 1;
    public byte[] sataDiskFirmware = "SATA FW 1.0".getBytes();
    long passTag;
    byte[] passData;
    int passReceived;
    boolean passDone;

    public DeviceAgent(String host)
    {
        this.host = host;
    }

    /** The version of the running firmware: the word after FW_MAGIC in its image. */
    public String getFwVersion()
    {
        return new String(runningFirmware).substring(FW_MAGIC.length()).trim().split("\\s+")[0];
    }

    /** Every setting, read-only. */
    public Map<String, Object> getSettings()
    {
        return Collections.unmodifiableMap(settings);
    }

    void checkReachable() throws AgentException
    {
        if (resetting)
            throw new AgentException(STATUS_BUSY, "controller not ready");
    }

    void checkPassword(String password) throws AgentException
    {
        checkReachable();
        if (!getSetting("password", "").equals(password == null ? "" : password))
            throw new AgentException(STATUS_PASSWORD, "wrong password");
    }

    /** Takes the management lock; refused while it is held. */
    public void lock(String password, int timeout) throws AgentException
    {
        checkPassword(password);
        if (locked)
            throw new AgentException(STATUS_LOCKED, "controller locked");
        locked = true;
    }

    /** Takes the management lock even when it is held. */
    public void forceLock(String password, int timeout) throws AgentException
    {
        checkPassword(password);
        locked = true;
    }

    public void unLock() throws AgentException
    {
        checkReachable();
        locked = false;
    }

    public boolean isCustomizedActive(String feature)
    {
        return customized.contains(feature);
    }

    /** Restarts the controller: the lock is dropped, the flashed firmware runs afterwards. */
    public void reset() throws AgentException
    {
        checkReachable();
        resetting = true;
        locked = false;
        runningFirmware = firmware;
        Thread t = new Thread(() -> {
            try
            {
                Thread.sleep(resetMillis);
            }
            catch (InterruptedException e) {}
            resetting = false;
        });
        t.setDaemon(true);
        t.start();
    }

    /** Rolling upgrade: the controllers restart in turn on the flashed firmware, the partner serving meanwhile. */
    public void engageFirmware() throws AgentException
    {
        checkReachable();
        runningFirmware = firmware;
    }

    public Agent getAgent()
    {
        return agent;
    }

    /** The NVRAM image: every setting, serialised. */
    byte[] nvramImage() throws EIException
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(NVRAM_MAGIC);
            out.writeInt(settings.size());
            for (Map.Entry<String, Object> e : settings.entrySet())
            {
                out.writeUTF(e.getKey());
                out.writeBoolean(e.getValue() instanceof Long);
                if (e.getValue() instanceof Long)
                    out.writeLong((Long) e.getValue());
                else
                    out.writeUTF(String.valueOf(e.getValue()));
            }
            return bytes.toByteArray();
        }
        catch (IOException e)
        {
            throw new EIException(e.getMessage());
        }
    }

    /** Applies an NVRAM image; with keepPassword the current password stays. */
    void applyNvramImage(byte[] image, boolean keepPassword) throws EIException
    {
        TreeMap<String, Object> restored = new TreeMap<String, Object>();
        try
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(image));
            if (in.readInt() != NVRAM_MAGIC)
                throw new EIException("bad NVRAM image");
            for (int n = in.readInt(); n > 0; n--)
            {
                String key = in.readUTF();
                restored.put(key, in.readBoolean() ? (Object) in.readLong() : in.readUTF());
            }
        }
        catch (IOException e)
        {
            throw new EIException("bad NVRAM image");
        }
        if (keepPassword)
            restored.put("password", getSetting("password", ""));
        settings.clear();
        settings.putAll(restored);
    }

    /**
     * op 17 saves the NVRAM image to the reserved space of the logical drives, op 18 restores it.
     * restorePwd 1 (the -n option, restore without the password) keeps the current password;
     * it needs the new format (newFmt, firmware 3.47A or later).
     */
    public void miscSaveRestoreCfgData(int op, boolean newFmt, int restorePwd) throws EIException, AgentException
    {
        checkReachable();
        if (getEIObjectList(12).isEmpty())
            throw new EIException("no logical drive");
        if (op == 17)
            reservedNvram = nvramImage();
        else if (op == 18 && reservedNvram == null)
            throw new EIException("no configuration in reserved space");
        else if (op == 18)
            applyNvramImage(reservedNvram, restorePwd == 1 && newFmt);
        else
            throw new EIException("unknown operation " + op);
    }

    public int miscInitUploadCfgData() throws EIException, AgentException
    {
        checkReachable();
        uploadCfg = nvramImage();
        return uploadCfg.length;
    }

    public byte[] miscGetUploadCfgDataRecord(int max, int offset) throws EIException, AgentException
    {
        checkReachable();
        if (uploadCfg == null || offset >= uploadCfg.length)
            throw new EIException("no upload data at " + offset);
        return Arrays.copyOfRange(uploadCfg, offset, Math.min(uploadCfg.length, offset + max));
    }

    public void miscInitDownloadCfgData(int totalLen) throws EIException, AgentException
    {
        checkReachable();
        downloadCfg = new byte[totalLen];
        downloadCfgReceived = 0;
    }

    /** Stores data[0..len) at offset; the image is checked and applied when all of it is there. */
    public int[] miscDownloadCfgDataRecord(byte[] data, int offset, int len) throws EIException, AgentException
    {
        checkReachable();
        if (downloadCfg == null || offset + len > downloadCfg.length)
            throw new EIException("record out of range");
        System.arraycopy(data, 0, downloadCfg, offset, len);
        downloadCfgReceived += len;
        if (downloadCfgReceived == downloadCfg.length)
        {
            byte[] image = downloadCfg;
            downloadCfg = null;
            applyNvramImage(image, false);
        }
        return new int[] {0};
    }

    byte[] idItem(int type) throws EIException
    {
        if (type == 1)
            return new byte[] {(byte) (serialNumber >> 24), (byte) (serialNumber >> 16), (byte) (serialNumber >> 8), (byte) serialNumber};
        if (type == 2)
            return mCode;
        if (type == 4)
            return fruId;
        throw new EIException("unknown item " + type);
    }

    /** Length of the serial number (type 1), M-code (2) or FRU ID (4). */
    public int miscGetSnOrMcOrFruId(int type, int where) throws EIException, AgentException
    {
        checkReachable();
        return idItem(type).length;
    }

    /** Map key 0: Integer serial number, 1: M-code bytes, 2: FRU ID bytes. */
    public HashMap miscUploadSnOrMcOrFruId(int type, int where, int bufSize, int offset, int len) throws EIException, AgentException
    {
        checkReachable();
        byte[] item = idItem(type);
        HashMap map = new HashMap();
        if (type == 1)
            map.put(0, serialNumber);
        else
            map.put(type == 2 ? 1 : 2, Arrays.copyOfRange(item, offset, Math.min(item.length, offset + len)));
        return map;
    }

    /** Announces the write of len bytes of an item. */
    public void miscDownloadSnOrMcOrFruId(int len, int type) throws EIException, AgentException
    {
        checkReachable();
        idItem(type);
        announcedIdType = type;
        announcedIdLen = len;
    }

    /** Writes the announced item: sn for type 1, mcode for 2, fruId for 4. */
    public void miscDownloadSnOrMcOrFruId(int type, int offset, int len, int sn, byte[] mcode, byte[] fruId) throws EIException, AgentException
    {
        checkReachable();
        if (type != announcedIdType || len != announcedIdLen)
            throw new EIException("item write not announced");
        announcedIdType = 0;
        if (type == 1)
            serialNumber = sn;
        else if (type == 2)
            mCode = Arrays.copyOf(mcode, len);
        else
            this.fruId = Arrays.copyOf(fruId, len);
    }

    /**
     * Starts a pass-through command to the disk at chl/id/lun: the ATA task file holds a
     * header, at [5] the number of (register, value) pairs from [6]; register 7 is the
     * command, and only DOWNLOAD MICROCODE (0x92) to the SATA disk is taken. Returns its tag.
     */
    public long issueSimpleCmd(int chl, int id, int lun, int totalLen, byte[] taskFile, boolean isSATA, boolean hidden) throws EIException, AgentException
    {
        checkReachable();
        if (!isSATA || chl != SATA_CHL || id != 0 || lun != 0)
            throw new EIException("no SATA disk at " + chl + "." + id + "." + lun);
        int command = 0;
        for (int i = 0; i < taskFile[5] && 7 + 2 * i < taskFile.length; i++)
        {
            if (taskFile[6 + 2 * i] == 7)
                command = taskFile[7 + 2 * i] & 0xFF;
        }
        if (command != 0x92)
            throw new EIException("command not supported: " + command);
        passData = new byte[totalLen];
        passReceived = 0;
        passDone = false;
        return ++passTag;
    }

    /** Sends data at offset; null data ends the transfer and the disk takes the firmware. */
    public void issueSCSISendCmd(long tag, int offset, byte[] data) throws EIException, AgentException
    {
        checkReachable();
        if (tag != passTag || passData == null)
            throw new EIException("no such command");
        if (data != null)
        {
            System.arraycopy(data, 0, passData, offset, data.length);
            passReceived += data.length;
        }
        else if (passReceived != passData.length)
            throw new EIException("transfer incomplete");
        else
        {
            sataDiskFirmware = passData;
            passDone = true;
        }
    }

    /** The disk's ATA status and error registers after the ended transfer. */
    public byte[] issueSCSIResponseCmd(long tag) throws EIException, AgentException
    {
        checkReachable();
        if (tag != passTag || !passDone)
            throw new EIException("no response");
        passData = null;
        return new byte[] {0x50, 0};
    }

    /*
     * Cache refresh calls of the device library. This controller is in memory, so there is
     * nothing to refresh; like the real ones they fail while the controller is unreachable.
     */
    public void initControllerPagesData() throws EIException, AgentException
    {
        checkReachable();
    }

    public void initLDOpProperty(boolean all) throws EIException, AgentException
    {
        checkReachable();
    }

    public void initAllChannels() throws EIException, AgentException
    {
        checkReachable();
    }

    public void initAllDisks() throws EIException, AgentException
    {
        checkReachable();
    }

    public void initAllLogicalDrives() throws EIException, AgentException
    {
        checkReachable();
    }

    public void initAllLogicalVolumes() throws EIException, AgentException
    {
        checkReachable();
    }

    public void initAllSAFTEDevices() throws EIException, AgentException
    {
        checkReachable();
    }

    public void initPeripheralDevice() throws EIException, AgentException
    {
        checkReachable();
    }

    public void initObjInterfaceIdentifierCode() throws EIException, AgentException
    {
        checkReachable();
        supportSnapshot = true;
    }

    public void initAllSASAndBASAndBAT() throws EIException, AgentException
    {
        checkReachable();
    }

    public void getAllISCSIHostAttribute() throws EIException, AgentException
    {
        checkReachable();
    }

    public Object getSetting(String key, Object def)
    {
        Object v = settings.get(key);
        return v == null ? def : v;
    }

    public long getLong(String key, long def)
    {
        Object v = settings.get(key);
        return v instanceof Long ? (Long) v : def;
    }

    public void putSetting(String key, Object value)
    {
        settings.put(key, value instanceof Integer ? Long.valueOf((Integer) value) : value);
    }

    static String pageKey(int page, int subPage, long block)
    {
        return "page." + page + "." + subPage + "." + block;
    }

    /** A numeric field of a mode page; def until something is written. */
    public long getPageValue(int page, int subPage, int block, long def)
    {
        return getLong(pageKey(page, subPage, block), def);
    }

    public String getPageString(int page, int subPage, int block, String def)
    {
        return String.valueOf(getSetting(pageKey(page, subPage, block), def));
    }

    /**
     * Writes the queued blocks of a mode page. A non-zero mask changes only the masked bits of the
     * field; mask 0 replaces the whole field.
     */
    public void setPageData(SetPageData data) throws EIException, AgentException
    {
        for (Object[] b : data.blocks)
        {
            String key = pageKey(data.page, data.subPage, (Long) b[0]);
            long mask = (Long) b[1];
            if (b[2] instanceof String || mask == 0)
                settings.put(key, b[2]);
            else
                settings.put(key, (getLong(key, 0) & ~mask) | ((Long) b[2] & mask));
        }
    }

    /**
     * The controller's objects of one kind, as the data manager hands them out (12 = logical
     * drives, 30 = iSCSI IQNs); each layer that holds a kind answers for it.
     */
    public ArrayList getEIObjectList(int kind)
    {
        return new ArrayList();
    }
}

package com.ellevio.stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the handheld reader itself, which these machines lack: a plain simulated device that
 * lets the reader library run. It speaks the reader's wire protocol over a pair of streams (frame
 * 0x7E, command, sub-command, ASCII payload, CR LF; replies carry a 4-hex-digit result code, and
 * actions report back as unsolicited 'A' and 'e' frames) and answers every command from its own
 * state. The state starts from a small text file (stubs/simulated-reader.properties is the
 * default); a write changes what the next read returns, and a setting the file leaves out is one
 * this reader lacks, so its commands are refused. With an RFID module it holds a tag population
 * that inventories report and tag memory commands act on; with a barcode engine it holds the
 * engine's parameters and the barcodes that decoding reports.
 */
public class SimulatedReader {

	static final String OK = "0000";
	static final String INVALID_COMMAND = "FFFD";
	static final String MEMORY_OVERRUN = "0003";
	static final String MEMORY_LOCKED = "0004";
	static final String NO_TAG_REPLY = "F003";
	static final String INVALID_PASSWORD = "F004";
	static final String NO_PASSWORD = "00000000";
	/** The reply mark of each parameter of the SPC engine. */
	static final char ACK = 0x06, NAK = 0x15;

	/** The settings read with 'r' and written with 'w' (and 'h'), by sub-command, and their keys in the state file. */
	private static final Map<Character, String> SETTINGS = new HashMap<>();
	static {
		SETTINGS.put('v', "version");
		SETTINGS.put('S', "serial");
		SETTINGS.put('r', "clock");
		SETTINGS.put('y', "displayOffTime");
		SETTINGS.put('t', "autoOffTime");
		SETTINGS.put('k', "keyAction");
		SETTINGS.put('o', "operationMode");
		SETTINGS.put('J', "autoSave");
		SETTINGS.put('z', "usbCharging");
		// the RFID module
		SETTINGS.put('V', "rfidVersion");
		SETTINGS.put('a', "powerRange");
		SETTINGS.put('p', "powerGain");
		SETTINGS.put('c', "continuousMode");
		SETTINGS.put('i', "operationTime");
		SETTINGS.put('2', "inventoryTime");
		SETTINGS.put('0', "idleTime");
		SETTINGS.put('w', "accessPassword");
		SETTINGS.put('g', "globalBand");
		SETTINGS.put('s', "sessionTarget");
		SETTINGS.put('f', "sessionFlag");
		SETTINGS.put('U', "selectFlag");
		SETTINGS.put('m', "reportMode");
		SETTINGS.put('G', "algorithm");
		SETTINGS.put('Q', "startQ");
		SETTINGS.put('N', "minQ");
		SETTINGS.put('X', "maxQ");
		SETTINGS.put('8', "reportRssi");
		SETTINGS.put('L', "frequencyTable");
		SETTINGS.put('9', "frequencyMask");
		SETTINGS.put('4', "currentLinkProfile");
		SETTINGS.put('5', "defaultLinkProfile");
		// the barcode engine
		SETTINGS.put('K', "barcodeVersion");
	}

	/** Settings only the factory writes. */
	private static final List<String> READ_ONLY = Arrays.asList("version", "serial", "rfidVersion", "powerRange", "frequencyMask", "barcodeVersion");

	/** The fields of a select mask ("selectMask.<index>" in the state file), by sub-command. */
	private static final String MASK_FIELDS = "ETABOM";

	/** The notify settings, read and written with '&' by name: "name" reads, "name,value" writes. */
	private static final List<String> NOTIFY = Arrays.asList("notmode", "buttonnot", "alertnot");

	private final Properties initial = new Properties();
	private final Properties state = new Properties();

	private InputStream in;
	private OutputStream out;

	/** Whether an inventory is running, and the next barcode that decoding reports. */
	private boolean inventory;
	private int nextBarcode = 1;

	public SimulatedReader(Reader file) throws IOException {
		initial.load(file);
		state.putAll(initial);
	}

	/** The current value of a key of the state file, or null when this reader lacks it. */
	public synchronized String get(String key) {
		return state.getProperty(key);
	}

	/** Presses and releases a key: 0 trigger, 1 right, 2 left. */
	public synchronized void pressKey(int key) throws IOException {
		holdKey(key);
		releaseKey(key);
	}

	/** Holds a key down; with the key action on, the trigger runs an inventory, or a decode in barcode mode. */
	public synchronized void holdKey(int key) throws IOException {
		send('e', 'B', key + ",1");
		if (key == 0 && "1".equals(state.getProperty("keyAction"))) {
			String mode = state.getProperty("operationMode");
			if ("0".equals(mode)) {
				act('f', "");
			} else if ("1".equals(mode)) {
				act('d', "");
			}
		}
	}

	/** Lets a key go; the trigger stops a running inventory. */
	public synchronized void releaseKey(int key) throws IOException {
		send('e', 'B', key + ",0");
		if (key == 0 && inventory) {
			act('s', "");
		}
	}

	/** Changes the battery level and reports it, in quarters, as the reader does. */
	public synchronized void setBattery(int percent) throws IOException {
		state.setProperty("battery", String.valueOf(percent));
		send('R', 'e', OK + percent / 25);
	}

	/** Serves the host on its own thread until either end of the link closes. */
	public void open(InputStream in, OutputStream out) {
		this.in = new BufferedInputStream(in);
		this.out = out;
		InputStream link = this.in;
		Thread thread = new Thread(() -> serve(link), "SimulatedReader");
		thread.setDaemon(true);
		thread.start();
	}

	/** Closes this end of the link, as when the reader is switched off. */
	public void close() throws IOException {
		out.close();
		in.close();
	}

	/** Reads the host's frames from this link; a reconnect gets a serving thread of its own. */
	private void serve(InputStream in) {
		try {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0) {
				if (b == 0x7E) {
					frame.reset();
				}
				frame.write(b);
				byte[] bytes = frame.toByteArray();
				int n = bytes.length;
				if (n == 3 && bytes[0] == 0x7E && (bytes[1] == 'r' || bytes[1] == 'w') && bytes[2] == 'H') {
					// a barcode parameter block is binary: a length byte, then that many bytes
					int length = in.read();
					frame.write(length);
					for (int i = 0; i < length; i++) {
						frame.write(in.read());
					}
				} else if (bytes[0] == 0x7E && n >= 5 && bytes[n - 2] == 0x0D && bytes[n - 1] == 0x0A) {
					handle((char) bytes[1], (char) bytes[2], new String(bytes, 3, n - 5, StandardCharsets.ISO_8859_1));
					frame.reset();
				}
			}
		} catch (IOException e) {
			// The link is closed.
		}
	}

	private synchronized void handle(char command, char sub, String payload) throws IOException {
		switch (command) {
		case 'r':
			String value = read(sub, payload);
			send('R', sub, value == null ? INVALID_COMMAND : OK + value);
			break;
		case 'w':
		case 'h':
			send(Character.toUpperCase(command), sub, write(sub, payload));
			if (sub == 'p' && command == 'w' && state.containsKey("powerGain")) {
				send('e', 'p', state.getProperty("powerGain"));
			}
			break;
		case 'd':
			String data = debug(sub, payload);
			send('D', sub, data == null ? INVALID_COMMAND : OK + data);
			break;
		case 'a':
			act(sub, payload);
			break;
		default:
			send(Character.toUpperCase(command), sub, INVALID_COMMAND);
			break;
		}
	}

	private String read(char sub, String payload) {
		String battery = state.getProperty("battery");
		switch (sub) {
		case 'e': // in quarters
			return battery == null ? null : String.valueOf(Integer.parseInt(battery) / 25);
		case '^': // in tenths
			return battery == null ? null : String.valueOf(Integer.parseInt(battery) / 10);
		case '_': // in percent
			return battery;
		case 'C':
			return String.valueOf(storedTags().size());
		case '&':
			return NOTIFY.contains(payload) && state.containsKey(payload) ? payload + "," + state.getProperty(payload) : null;
		case 'F': // the frequency of a channel, in hex
			String[] frequencies = state.getProperty("frequencies", "").split(",");
			int channel = Integer.parseInt(payload);
			return channel < frequencies.length ? Integer.toHexString(Integer.parseInt(frequencies[channel].trim())) : null;
		case 'H':
			String params = barcodeParams(payload.substring(1));
			return params == null ? null : (char) params.length() + params;
		default:
			if (MASK_FIELDS.indexOf(sub) >= 0) {
				String[] mask = selectMask(payload);
				return mask == null ? null : payload + "," + (sub == 'M' ? mask[5] + "," + mask[6] : mask[MASK_FIELDS.indexOf(sub)]);
			}
			return SETTINGS.containsKey(sub) ? state.getProperty(SETTINGS.get(sub)) : null;
		}
	}

	/** Returns the reply's payload: the result code, and for a notify setting its name. */
	private String write(char sub, String payload) {
		if (sub == '&') {
			String[] pair = payload.split(",", 2);
			if (pair.length < 2 || !NOTIFY.contains(pair[0]) || !state.containsKey(pair[0])) {
				return INVALID_COMMAND;
			}
			state.setProperty(pair[0], pair[1]);
			return OK + pair[0];
		}
		if (sub == 'H') {
			return setBarcodeParams(payload.substring(1)) ? OK : INVALID_COMMAND;
		}
		if (MASK_FIELDS.indexOf(sub) >= 0) {
			String[] value = payload.split(",", 2);
			String[] mask = selectMask(value[0]);
			if (mask == null || value.length < 2) {
				return INVALID_COMMAND;
			}
			if (sub == 'M') {
				String[] pattern = value[1].split(",");
				mask[5] = pattern[0];
				mask[6] = pattern[1];
			} else {
				mask[MASK_FIELDS.indexOf(sub)] = value[1];
			}
			state.setProperty("selectMask." + value[0], String.join(",", mask));
			return OK;
		}
		if (sub == 'L') { // the frequency table is written as "0x...", and read back as plain hex
			payload = Long.toHexString(Long.decode(payload)).toUpperCase(Locale.US);
		}
		String key = SETTINGS.get(sub);
		if (key == null || READ_ONLY.contains(key) || !state.containsKey(key)) {
			return INVALID_COMMAND;
		}
		state.setProperty(key, payload);
		return OK;
	}

	/** Factory queries: the firmware CRC ("FactoryGetCrc") and module presence ("config <type>=?"). */
	private String debug(char sub, String payload) {
		if (sub == 'F' && payload.equals("actoryGetCrc")) {
			return state.getProperty("crc");
		}
		if (sub == '1' && payload.startsWith("config ") && payload.endsWith("=?")) {
			return state.getProperty(payload.substring(7, payload.length() - 2));
		}
		return null;
	}

	/** Actions report their start as "A sub result"; those that keep the reader busy end with "A s". */
	private void act(char sub, String payload) throws IOException {
		switch (sub) {
		case 'f': // inventory: the tags are reported until stop, or for one round without continuous mode
			if (!state.containsKey("powerGain")) {
				send('A', sub, INVALID_COMMAND);
				break;
			}
			send('A', sub, OK);
			inventory = true;
			Thread thread = new Thread(this::inventory, "SimulatedInventory");
			thread.setDaemon(true);
			thread.start();
			break;
		case 'r': // tag memory: read, write, lock and perma-lock the first tag that the select masks let answer
		case 'w':
		case 'l':
		case 'p':
			if (!state.containsKey("powerGain")) {
				send('A', sub, INVALID_COMMAND);
				break;
			}
			send('A', sub, OK);
			access(sub, payload);
			send('A', 's', OK);
			break;
		case 'd': // decode: the next barcode of the file is read, unless its symbology is off
			String barcode = state.getProperty("barcode." + nextBarcode);
			if (barcode == null) {
				barcode = state.getProperty("barcode." + (nextBarcode = 1));
			}
			if (!state.containsKey("barcodeVersion") || barcode == null) {
				send('A', sub, INVALID_COMMAND);
				break;
			}
			nextBarcode++;
			send('A', sub, OK);
			String[] read = barcode.split(",", 2);
			Charset charset = Charset.forName(state.getProperty("charset", "US-ASCII"));
			if (readable(read[0])) {
				send('e', 'C', read[0] + new String(read[1].getBytes(charset), StandardCharsets.ISO_8859_1));
			}
			send('A', 's', OK);
			break;
		case 'L': // load stored tags: each comes back as a tag read
			send('A', sub, OK);
			for (String tag : storedTags()) {
				send('e', 'T', tag);
			}
			send('A', 's', OK);
			break;
		case 'D': // remove all stored tags
			state.setProperty("storedTags", "");
			send('A', sub, OK);
			send('A', 's', OK);
			break;
		case 'a': // default parameters: the settings go back to the file's
			for (String key : SETTINGS.values()) {
				restore(key);
			}
			for (String key : NOTIFY) {
				restore(key);
			}
			send('A', sub, OK);
			send('A', 's', OK);
			break;
		case 's': // stop
			inventory = false;
			send('A', sub, OK);
			break;
		case 'h': // hard and soft reset
		case 'b':
			send('A', sub, OK);
			break;
		default:
			send('A', sub, INVALID_COMMAND);
			break;
		}
	}

	/** Reports the tags that the select masks let answer, one each 10 ms, round after round while continuous mode is on. */
	private void inventory() {
		try {
			do {
				for (String key : tags()) {
					synchronized (this) {
						if (!inventory) {
							return;
						}
						String[] tag = tag(key);
						if (selected(tag)) {
							String sample = sample(tag);
							// an ATS100 adds the frequency of the channel to RSSI and phase
							String frequency = state.getProperty("frequencies", "0").split(",")[0].trim();
							frequency = state.getProperty("version", "").startsWith("ats-") ? "," + Integer.toHexString(Integer.parseInt(frequency)) : "";
							send('e', 'T', tag[0] + (sample.isEmpty() ? "" : sample + frequency));
						}
					}
					Thread.sleep(10);
				}
				Thread.sleep(10);
			} while (!"0".equals(state.getProperty("continuousMode")));
			synchronized (this) {
				if (inventory) {
					inventory = false;
					send('A', 's', OK);
				}
			}
		} catch (IOException | InterruptedException e) {
			// The link is closed.
		}
	}

	/**
	 * Reads ("bank,addressHex,wordsHex"), writes ("bank,addressHex,wordsHex,XXXX,..."), locks or
	 * perma-locks ("bitsHex,fieldsHex", fields 16 kill, 8 access, 4 EPC, 2 TID, 1 user) the first
	 * tag that answers, with the access password last written, and reports the result as "e A".
	 */
	private void access(char sub, String payload) throws IOException {
		String key = null;
		for (String candidate : tags()) {
			if (selected(tag(candidate))) {
				key = candidate;
				break;
			}
		}
		if (key == null) {
			send('e', 'A', NO_TAG_REPLY + "," + sub + ",");
			return;
		}
		String[] tag = tag(key);
		String[] args = payload.split(",");
		String password = state.getProperty("accessPassword", "").isEmpty() ? NO_PASSWORD : state.getProperty("accessPassword");
		boolean secured = password.equalsIgnoreCase(tag[3]);
		int locked = Integer.parseInt(tag[4], 16);
		int permaLocked = Integer.parseInt(tag[5], 16);
		String result = OK;
		String data = "";
		if (!secured && !password.equals(NO_PASSWORD)) {
			result = INVALID_PASSWORD;
		} else if (sub == 'l' || sub == 'p') {
			int bits = Integer.parseInt(args[0], 16);
			int fields = Integer.parseInt(args[1], 16);
			if (!secured) {
				result = INVALID_PASSWORD;
			} else if (sub == 'p') {
				tag[5] = String.format(Locale.US, "%02X", permaLocked | bits & fields);
			} else if ((fields & permaLocked) != 0) {
				result = MEMORY_LOCKED;
			} else {
				tag[4] = String.format(Locale.US, "%02X", locked & ~fields | bits & fields);
			}
		} else {
			int bank = Integer.parseInt(args[0]);
			int address = Integer.parseInt(args[1], 16);
			int words = Integer.parseInt(args[2], 16);
			String memory = bank(tag, bank);
			int field = bank == 0 ? (address < 2 ? 16 : 8) : 8 >> bank;
			if (sub == 'r' && words == 0) {
				words = memory.length() / 4 - address;
			}
			if (address + words > memory.length() / 4 || sub == 'w' && args.length - 3 != words) {
				result = MEMORY_OVERRUN;
			} else if (sub == 'r') {
				if (bank == 0 && (locked & field) != 0 && !secured) {
					result = MEMORY_LOCKED;
				} else {
					data = memory.substring(address * 4, (address + words) * 4);
				}
			} else if ((locked & field) != 0 && (!secured || (permaLocked & field) != 0)) {
				result = MEMORY_LOCKED;
			} else {
				String written = String.join("", Arrays.asList(args).subList(3, args.length));
				memory = memory.substring(0, address * 4) + written + memory.substring((address + words) * 4);
				tag[bank == 0 ? 3 : bank == 1 ? 0 : bank - 1] = memory.substring(bank == 0 ? 8 : bank == 1 ? 4 : 0);
			}
		}
		state.setProperty(key, String.join(",", tag));
		send('e', 'A', result + "," + sub + "," + tag[0] + sample(tag) + "," + data);
	}

	/** A bank of tag memory in hex: 0 kill and access passwords, 1 CRC and EPC (with its PC word), 2 TID, 3 user. */
	private static String bank(String[] tag, int bank) {
		return bank == 0 ? NO_PASSWORD + tag[3] : bank == 1 ? "0000" + tag[0] : bank == 2 ? tag[1] : tag[2];
	}

	/** ",RSSI,phase" in hex, when report RSSI is on. */
	private String sample(String[] tag) {
		if (!"1".equals(state.getProperty("reportRssi"))) {
			return "";
		}
		return String.format(Locale.US, ",%04X,%04X", Integer.parseInt(tag[6]) & 0xFFFF, Integer.parseInt(tag[7]) & 0xFFFF);
	}

	/** A tag answers when it matches every enabled select mask: the pattern's first bits at the offset (in bits) of the bank. */
	private boolean selected(String[] tag) {
		for (int i = 0; state.containsKey("selectMask." + i); i++) {
			String[] mask = selectMask(String.valueOf(i));
			if ("1".equals(mask[0])) {
				String memory = bits(bank(tag, Integer.parseInt(mask[3])));
				String pattern = bits(mask[5]);
				int offset = Integer.parseInt(mask[4]);
				int length = Integer.parseInt(mask[6]);
				if (length > pattern.length() || !memory.regionMatches(offset, pattern, 0, length)) {
					return false;
				}
			}
		}
		return true;
	}

	private static String bits(String hex) {
		StringBuilder bits = new StringBuilder();
		for (char c : hex.toCharArray()) {
			bits.append(Integer.toBinaryString(0x10 | Character.digit(c, 16)).substring(1));
		}
		return bits.toString();
	}

	/** A select mask's fields: enabled, target, action, bank, offset, pattern, length; null when the reader lacks it. */
	private String[] selectMask(String index) {
		String mask = state.getProperty("selectMask." + index);
		return mask == null ? null : mask.split(",", -1);
	}

	/** The keys of the tags: tag.1, tag.2, ... */
	private List<String> tags() {
		List<String> keys = new ArrayList<>();
		for (int i = 1; state.containsKey("tag." + i); i++) {
			keys.add("tag." + i);
		}
		return keys;
	}

	/** A tag's fields: EPC (with its PC word), TID, user memory, access password, locked and perma-locked fields (hex), RSSI, phase. */
	private String[] tag(String key) {
		return state.getProperty(key).split(",", -1);
	}

	/** The SPC engine takes text commands; the SSI engines take binary codes. */
	private boolean spc() {
		return "0C".equalsIgnoreCase(state.getProperty("br2d"));
	}

	/**
	 * The engine's parameters, in the request's order: SSI codes (one byte, two after F0-F2,
	 * three after F8) each answered with its code and value byte; SPC queries "NAME?;..." each
	 * answered "NAME<value><ACK>", or NAK when unknown. Null without an engine.
	 */
	private String barcodeParams(String request) {
		Map<String, String> params = params();
		if (params == null) {
			return null;
		}
		StringBuilder reply = new StringBuilder();
		if (spc()) {
			for (String query : request.replaceAll("\\.$", "").split(";")) {
				String name = query.replace("?", "");
				reply.append(reply.length() > 0 ? ";" : "").append(name).append(params.containsKey(name) ? params.get(name) + ACK : String.valueOf(NAK));
			}
		} else {
			for (int i = 0; i < request.length(); ) {
				String code = request.substring(i, i += codeLength(request.charAt(i)));
				if (params.containsKey(code)) {
					reply.append(code).append(params.get(code));
				}
			}
		}
		return reply.toString();
	}

	/** Writes a block of parameters: SSI codes each followed by a value byte, or SPC "NAMEvalue;...". */
	private boolean setBarcodeParams(String block) {
		Map<String, String> params = params();
		if (params == null) {
			return false;
		}
		if (spc()) {
			for (String param : block.replaceAll("\\.$", "").split(";")) {
				if (param.length() > 6) {
					params.put(param.substring(0, 6), param.substring(6));
				}
			}
		} else {
			for (int i = 0; i < block.length(); ) {
				String code = block.substring(i, i += codeLength(block.charAt(i)));
				params.put(code, block.substring(i, ++i));
			}
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			text.append(text.length() > 0 ? (spc() ? ";" : " ") : "");
			text.append(spc() ? param.getKey() + param.getValue() : hex(param.getKey()) + ":" + hex(param.getValue()));
		}
		state.setProperty("barcodeParams", text.toString());
		return true;
	}

	/** The engine's parameters from the state file (SSI "CODE:VALUE ..." in hex, SPC "NAMEvalue;..."), or null without an engine. */
	private Map<String, String> params() {
		String text = state.getProperty("barcodeParams");
		if (text == null || !state.containsKey("barcodeVersion")) {
			return null;
		}
		Map<String, String> params = new LinkedHashMap<>();
		for (String param : text.trim().split(spc() ? ";" : "\\s+")) {
			if (spc() && param.length() > 6) {
				params.put(param.substring(0, 6), param.substring(6));
			} else if (!spc() && !param.isEmpty()) {
				String[] pair = param.split(":");
				params.put(bytes(pair[0]), bytes(pair[1]));
			}
		}
		return params;
	}

	/** Whether the engine reads a code type: not when the parameter that turns its symbology on ("symbology.<type>") holds 0. */
	private boolean readable(String type) {
		String param = state.getProperty("symbology." + type.toUpperCase(Locale.US));
		Map<String, String> params = params();
		String value = param == null || params == null ? null : params.get(spc() ? param : bytes(param));
		return value == null || !value.equals(spc() ? "0" : "\0");
	}

	private static int codeLength(char first) {
		return first == 0xF8 ? 3 : first >= 0xF0 && first <= 0xF2 ? 2 : 1;
	}

	/** Hex to bytes, one char a byte, and back. */
	private static String bytes(String hex) {
		StringBuilder bytes = new StringBuilder();
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			bytes.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
		}
		return bytes.toString();
	}

	private static String hex(String bytes) {
		StringBuilder hex = new StringBuilder();
		for (char c : bytes.toCharArray()) {
			hex.append(String.format(Locale.US, "%02X", (int) c));
		}
		return hex.toString();
	}

	private void restore(String key) {
		if (initial.containsKey(key)) {
			state.setProperty(key, initial.getProperty(key));
		}
	}

	private List<String> storedTags() {
		List<String> tags = new ArrayList<>();
		for (String tag : state.getProperty("storedTags", "").split(",")) {
			if (!tag.trim().isEmpty()) {
				tags.add(tag.trim());
			}
		}
		return tags;
	}

	private synchronized void send(char command, char sub, String payload) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0x7E);
		frame.write(command);
		frame.write(sub);
		frame.write(payload.getBytes(StandardCharsets.ISO_8859_1));
		frame.write(0x0D);
		frame.write(0x0A);
		out.write(frame.toByteArray());
		out.flush();
	}
}

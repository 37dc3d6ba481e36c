/*
 * A stand-in for the school's SOAP web service (UpdatedAppService.asmx), for runs and tests on this
 * machine. It answers the SOAP 1.1 methods the teachers' app calls (see ../shared/SERVICE.md) over
 * HTTP on 127.0.0.1, from an in-memory H2 database that is built from /stub/schema.sql and
 * /stub/seed.txt each time an instance starts. Reads return JSON arrays (all values strings),
 * writes change the data and return the new id or the count of rows changed, and every failure is
 * a SOAP Fault (HTTP 500) whose faultstring says why.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolService {
    public static final String NS = "http://tempuri.org/";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final AtomicInteger INSTANCES = new AtomicInteger();
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter ISO_DAY = strict("uuuu-MM-dd");
    private static final DateTimeFormatter DMY = strict("dd-MM-uuuu");
    private static final DateTimeFormatter HHMM = strict("HH:mm");
    private static final Pattern TODAY = Pattern.compile("@today([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?");
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z_0-9]*");
    private static final Pattern MEETING = Pattern.compile("/j/(\\d+)");

    /** Thrown for every failure; its message is the SOAP faultstring. */
    public static class Fault extends Exception {
        public Fault(String why) { super(why); }
    }

    private final int port;
    private HttpServer http;
    private ExecutorService pool;
    private Connection db;

    public SchoolService(int port) { this.port = port; }

    public synchronized SchoolService start() throws Exception {
        String url = "jdbc:h2:mem:school" + ProcessHandle.current().pid() + "_" + INSTANCES.incrementAndGet()
                + "_" + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
        db = DriverManager.getConnection(url, "sa", "");
        try (Statement st = db.createStatement()) {
            for (String ddl : resource("/stub/schema.sql").replaceAll("(?m)^\\s*--.*$", "").split(";"))
                if (!ddl.isBlank()) st.execute(ddl);
        }
        seed(resource("/stub/seed.txt"));
        for (Map<String, String> r : query("SELECT srid, link FROM live_class WHERE meeting_id IS NULL"))
            update("UPDATE live_class SET meeting_id=? WHERE srid=?", meetingId(r.get("LINK")), num(r.get("SRID")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "school-stub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/UpdatedAppService.asmx"; }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (db != null) {
            try (Statement st = db.createStatement()) { st.execute("SHUTDOWN"); } catch (SQLException ignored) { }
            try { db.close(); } catch (SQLException ignored) { }
        }
        http = null; pool = null; db = null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        SchoolService s = new SchoolService(port).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.url());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP / SOAP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "POST a SOAP 1.1 request here.\n");
                return;
            }
            String body;
            int code = 200;
            try {
                String[] method = new String[1];
                Map<String, String> params = parse(ex.getRequestBody(), method);
                String action = ex.getRequestHeaders().getFirst("SOAPAction");
                if (action != null && !action.isBlank()) {
                    String a = action.trim().replace("\"", "");
                    if (!a.equals(method[0]) && !a.endsWith("/" + method[0]))
                        throw new Fault("SOAPAction " + action + " does not match method " + method[0]);
                }
                String m = method[0], result = call(m, params);
                body = "<" + m + "Response xmlns=\"" + NS + "\"><" + m + "Result>" + xml(result) + "</" + m + "Result></" + m + "Response>";
            } catch (Exception e) {
                code = 500;
                body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + xml(why(e)) + "</faultstring></soap:Fault>";
            }
            send(ex, code, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
                    + SOAP_NS + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>");
        }
    }

    private static Map<String, String> parse(InputStream in, String[] method) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        f.setExpandEntityReferences(false);
        Document doc;
        try { doc = f.newDocumentBuilder().parse(in); } catch (Exception e) { throw new Fault("request is not XML: " + e.getMessage()); }
        Node body = doc.getElementsByTagNameNS("*", "Body").item(0);
        Element call = body == null ? null : firstElement(body.getFirstChild());
        if (call == null) throw new Fault("no method element in soap:Body");
        method[0] = call.getLocalName();
        Map<String, String> params = new LinkedHashMap<>();
        for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling()))
            params.put(e.getLocalName(), e.getTextContent());
        return params;
    }

    private static Element firstElement(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
        return (Element) n;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static String why(Exception e) {
        return e instanceof Fault || e.getMessage() != null && e instanceof SQLException ? e.getMessage() : e.toString();
    }

    static String xml(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                default: if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') b.append(c);
            }
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- methods

    private static final String STUDENT_COLS = "SELECT st.id \"Id\", st.name \"Name\", st.section_id \"BatchId\", st.admission_id \"AdmissionId\","
            + " s.name \"section\", c.session_id \"SessionId\", st.sr_no \"SR_No\", c.id \"courseid\", st.mime_type \"MimeType\","
            + " st.picture_id \"PictureId\", st.roll_number \"RollNumber\", c.name \"cls\", st.student_id \"StudentId\"";
    private static final String STUDENT_FROM = " FROM student st JOIN section s ON s.id=st.section_id JOIN course c ON c.id=s.course_id WHERE st.section_id=?";
    private static final String PRESENT = ", COALESCE((SELECT CAST(MIN(a.id) AS VARCHAR) FROM attendance a WHERE a.student_id=st.student_id AND a.att_date=?), '') \"prsnt\"";
    private static final String DT_SELECT = "SELECT '' \"bank\", '' \"blank_1\", '' \"blank_2\", '' \"blank_3\", d.period \"blank_4\","
            + " d.event_date \"Event_date\", d.details \"Event_description\", d.chapter \"Event_tile\", d.id \"Id\", d.doc \"Opration_date\","
            + " '' \"resion\", '' \"Is_Holyday\", c.session_id \"SessionId\", c.name \"cls\", s.name \"btchnm\", sb.name \"subj\", d.id \"hwid\","
            + " c.id \"CourseId\", (SELECT COUNT(*) FROM feedback f WHERE f.hwid=d.id) \"total\","
            + " (SELECT COUNT(*) FROM feedback f WHERE f.hwid=d.id AND f.satisfied='1') \"truecount\","
            + " (SELECT COUNT(*) FROM feedback f WHERE f.hwid=d.id AND f.satisfied='0') \"falsecount\", d.id \"ids\""
            + " FROM daily_teaching d JOIN section s ON s.id=d.batch_id JOIN course c ON c.id=s.course_id"
            + " JOIN subject sb ON sb.section_id=d.batch_id AND sb.s_id=d.s_id WHERE d.tchr_id=? AND ";
    private static final String RPT_SELECT = "SELECT r.batch_id \"bank\", '' \"blank_1\", r.host \"blank_2\", r.tchr_id \"blank_3\", r.video \"blank_4\","
            + " r.event_date \"Event_date\", r.description \"Event_description\", r.title \"Event_tile\", r.id \"Id\", r.is_approved \"is_approved\","
            + " '' \"Is_Holyday\", r.doc \"Opration_date\", r.session_id \"SessionId\", '' \"resion\""
            + " FROM report r WHERE r.kind=? AND r.tchr_id=? AND r.batch_id=? ORDER BY r.event_date DESC, r.id DESC";
    private static final String LIVE_SELECT = "SELECT l.batch_id \"batch\", l.tchr_name \"exam_blank1\", DATEDIFF('DAY', l.from_date, l.to_date) + 1 \"exam_blank2\","
            + " l.avail \"exam_blank3\", l.from_date \"exam_date\", l.to_date \"exam_date_2\", l.meeting_id \"exam_description\", '' \"exam_duration\","
            + " l.end_time \"exam_end_time\", '' \"exam_marks\", '' \"exam_passing\", l.start_time \"exam_start_time\", l.title \"name_of_exam\","
            + " l.srid \"srid\", '' \"sr\", c.name \"cls\", s.name \"batchnm\", c.id \"CourseId\", l.passcode \"passcode\""
            + " FROM live_class l JOIN section s ON s.id=l.batch_id JOIN course c ON c.id=s.course_id WHERE l.tchr_id=?";

    /** Runs one method as the HTTP endpoint does: the result text, or a Fault whose message is the faultstring. */
    public synchronized String call(String method, Map<String, String> params) throws Exception {
        if (db == null) throw new Fault("service is not started");
        Map<String, String> p = params == null ? Map.of() : params;
        try {
            return dispatch(method == null ? "" : method, p);
        } catch (Fault f) {
            throw f;
        } catch (Exception e) {
            throw new Fault(why(e));
        }
    }

    private String dispatch(String m, Map<String, String> p) throws Exception {
        LocalDate today = LocalDate.now();
        switch (m) {
            case "login": {
                List<Map<String, String>> rows = query("SELECT id \"Id\", emp_no \"EmployeeNumber\", name \"Name\", category_id \"EmployeeCategoryId\","
                        + " job_title \"JobTitle\", mobile \"MobilePhone\", home_address \"HomeAddressLine1\", position_id \"EmployeePositionId\","
                        + " department_id \"EmployeeDepartmetId\", birth_date \"DateOfBirth\", status \"Status\", first_name \"FirstName\", role \"Role\","
                        + " office_line1 \"OfficeAddressLine1\", office_line2 \"OfficeAddressLine2\" FROM teacher WHERE emp_no=? AND password=?",
                        need(p, "user_nm"), need(p, "pass"));
                if (rows.isEmpty()) throw new Fault("wrong employee number or password");
                return json(rows);
            }
            case "change_password": {
                String pass = need(p, "pass");
                if (pass.isEmpty()) throw new Fault("the new password is empty");
                return changed(update("UPDATE teacher SET password=? WHERE emp_no=?", pass, need(p, "user_nm")), "no teacher " + p.get("user_nm"));
            }
            case "get_cls":
                return rows("SELECT s.id \"Id\", c.name \"Name\", c.id \"clsid\", c.session_id \"SessionId\", s.name \"section\", s.id \"sectionid\""
                        + " FROM section s JOIN course c ON c.id=s.course_id ORDER BY c.id, s.id");
            case "get_course":
                return rows("SELECT c.id \"Id\", c.name \"Name\", c.id \"clsid\", c.session_id \"SessionId\", '' \"section\", '' \"sectionid\" FROM course c ORDER BY c.id");
            case "get_subjct":
                return rows("SELECT id \"Id\", name \"Name\", section_id \"BatchId\", is_deleted \"IsDeleted\", s_id \"s_id\" FROM subject WHERE section_id=? ORDER BY s_id",
                        num(need(p, "batch_id")));
            case "get_std":
                return rows("SELECT st.id \"Id\", st.section_id \"BatchId\", st.admission_id \"AdmissionId\", c.session_id \"SessionId\", s.name \"batchnm\","
                        + " c.id \"CourseId\", c.name \"coursenm\", st.name \"stdnm\", st.user_name \"UserName\", st.student_id \"StudentId\""
                        + STUDENT_FROM + " ORDER BY st.id", num(need(p, "btchid")));
            case "get_cls_std":
                return rows(STUDENT_COLS + STUDENT_FROM + " ORDER BY st.id", num(need(p, "cls")));
            case "get_cls_std_2":
                return rows(STUDENT_COLS + PRESENT + STUDENT_FROM + " ORDER BY st.id", today, num(need(p, "cls")));
            case "get_sort_number":
                return rows(STUDENT_COLS + PRESENT + STUDENT_FROM + " ORDER BY st.roll_number, st.id", today, num(need(p, "cls")));
            case "get_sort_atoz":
                return rows(STUDENT_COLS + PRESENT + STUDENT_FROM + " ORDER BY st.name, st.id", today, num(need(p, "cls")));
            case "get_cls_std_atndnc_rpt": {
                int cls = num(need(p, "cls"));
                return rows(STUDENT_COLS + PRESENT + STUDENT_FROM + " ORDER BY st.id", day(p, "dt", ISO_DAY), cls);
            }
            case "check_attndnce": {
                int std = num(need(p, "UserId"));
                String name = need(p, "UserName"), org = need(p, "OrgId");
                int batch = sectionOf(std);
                String mark = presentMark(std, today);
                if (mark != null) return mark;
                return String.valueOf(insert("INSERT INTO attendance(student_id, att_date, batch_id, tchr_id, reason, user_name, marked_at) VALUES(?,?,?,?,?,?,?)",
                        std, today, batch, org, "", name, LocalDateTime.now()));
            }
            case "absent_mark":
                return changed(update("DELETE FROM attendance WHERE student_id=? AND att_date=?", num(need(p, "sr_no")), today),
                        "student " + p.get("sr_no") + " has no present mark today");
            case "add_attandance": {
                String tchr = need(p, "tchrid"), rsn = need(p, "rsn");
                int batch = num(need(p, "batch")), std = num(need(p, "stdid"));
                need(p, "ssnid");
                if (sectionOf(std) != batch) throw new Fault("student " + p.get("stdid") + " is not in section " + p.get("batch"));
                String mark = presentMark(std, today);
                if (mark != null) {
                    update("UPDATE attendance SET reason=?, tchr_id=? WHERE id=?", rsn, tchr, num(mark));
                    return mark;
                }
                return String.valueOf(insert("INSERT INTO attendance(student_id, att_date, batch_id, tchr_id, reason, user_name, marked_at)"
                        + " SELECT student_id, ?, section_id, ?, ?, name, ? FROM student WHERE student_id=?", today, tchr, rsn, LocalDateTime.now(), std));
            }
            case "add_attandance_closing": {
                int batch = section(need(p, "batch_id"));
                String tchr = need(p, "tchr_id");
                List<Map<String, String>> done = query("SELECT id FROM attendance_closing WHERE batch_id=? AND close_date=?", batch, today);
                if (!done.isEmpty()) return done.get(0).get("ID");
                return String.valueOf(insert("INSERT INTO attendance_closing(batch_id, tchr_id, close_date, closed_at) VALUES(?,?,?,?)",
                        batch, tchr, today, LocalDateTime.now()));
            }
            case "add_daily_teaching":
            case "update_daily_teaching": {
                String chapter = need(p, "chaptr_nm"), details = need(p, "details"), period = need(p, "period"), tchr = need(p, "tchr_id");
                int batch = section(need(p, "batch_id")), subj = subject(batch, need(p, "subjct_id"));
                if (m.startsWith("add"))
                    return String.valueOf(insert("INSERT INTO daily_teaching(tchr_id, batch_id, s_id, period, chapter, details, event_date) VALUES(?,?,?,?,?,?,?)",
                            tchr, batch, subj, period, chapter, details, LocalDateTime.now()));
                return changed(update("UPDATE daily_teaching SET tchr_id=?, batch_id=?, s_id=?, period=?, chapter=?, details=? WHERE id=?",
                        tchr, batch, subj, period, chapter, details, num(need(p, "id"))), "no daily-teaching entry " + p.get("id"));
            }
            case "remove_dt": {
                int n = 0;
                for (String id : need(p, "ids").split(","))
                    n += update("DELETE FROM daily_teaching WHERE id=?", num(id));
                return changed(n, "no daily-teaching entry " + p.get("ids"));
            }
            case "get_dt_rpt":
                return rows(DT_SELECT + "d.batch_id=? AND d.s_id=? AND d.period=? ORDER BY d.event_date DESC, d.id DESC",
                        need(p, "tid"), num(need(p, "batch_id")), num(need(p, "sbjid")), need(p, "pid"));
            case "get_dt_rpt_datewise":
                return rows(DT_SELECT + "CAST(d.event_date AS DATE)=? ORDER BY d.event_date DESC, d.id DESC", need(p, "tid"), day(p, "dt", ISO_DAY));
            case "get_feedback_rpt":
                return rows("SELECT f.hwid \"hwid\", '' \"blank_1\", '' \"blank_2\", '' \"blank_3\", f.id \"Id\", st.admission_id \"AdmissionId\","
                        + " c.session_id \"session_id\", f.given_at \"date\", st.student_id \"stdid\", st.name \"stdnm\", st.mobile \"Mobile\""
                        + " FROM feedback f JOIN student st ON st.student_id=f.student_id JOIN section s ON s.id=st.section_id"
                        + " JOIN course c ON c.id=s.course_id WHERE f.hwid=? AND f.satisfied=? ORDER BY f.id",
                        num(need(p, "hwid")), need(p, "feedback"));
            case "copy_check": {
                String rmk = need(p, "cpy_rmk"), type = need(p, "type"), tchr = need(p, "tchr_id");
                int batch = section(need(p, "batch_id")), subj = subject(batch, need(p, "subj_id")), std = num(need(p, "adm_id"));
                if (sectionOf(std) != batch) throw new Fault("student " + p.get("adm_id") + " is not in section " + p.get("batch_id"));
                if (type.isEmpty()) throw new Fault("the copy-check type is empty");
                return String.valueOf(insert("INSERT INTO copy_check(tchr_id, batch_id, subj_id, student_id, kind, remark, checked_at) VALUES(?,?,?,?,?,?,?)",
                        tchr, batch, subj, std, type, rmk, LocalDateTime.now()));
            }
            case "get_cc_rpt":
                return rows("SELECT cc.student_id \"adm_id\", '' \"blank_1\", '' \"blank_2\", '' \"blank_3\", '' \"blank_4\", cc.batch_id \"batch_id\","
                        + " s.name \"btchnm\", c.name \"clsnm\", cc.id \"Id\", c.id \"CourseId\", cc.remark \"cpy_rmk\", cc.checked_at \"date\","
                        + " st.name \"Name\", cc.subj_id \"subj_id\", cc.tchr_id \"tchr_id\", cc.kind \"type\""
                        + " FROM copy_check cc JOIN section s ON s.id=cc.batch_id JOIN course c ON c.id=s.course_id JOIN student st ON st.student_id=cc.student_id"
                        + " WHERE cc.tchr_id=? AND cc.batch_id=? AND cc.subj_id=? AND cc.kind=? ORDER BY cc.checked_at DESC, cc.id DESC",
                        need(p, "tid"), num(need(p, "batch_id")), num(need(p, "sbjid")), need(p, "type"));
            case "get_hw_rpt":
                return rows(RPT_SELECT, "Home-Work", need(p, "tid"), num(need(p, "batch_id")));
            case "get_tchr_rpt":
            case "get_elrng_rpt":
                return rows(RPT_SELECT, need(p, "type"), need(p, "tchrid"), num(need(p, "batch_id")));
            case "add_enrlng": {
                String title = need(p, "Event_tile"), descr = need(p, "Event_description"), video = need(p, "blank_4"), tchr = need(p, "blank_3");
                List<Map<String, String>> cls = query("SELECT id, session_id FROM course WHERE id=?", num(need(p, "bank")));
                if (cls.isEmpty()) throw new Fault("no class " + p.get("bank"));
                return String.valueOf(insert("INSERT INTO report(kind, tchr_id, batch_id, title, description, event_date, video, is_approved, session_id)"
                        + " VALUES('E-Learning',?,?,?,?,?,?,'0',?)", tchr, num(cls.get(0).get("ID")), title, descr, LocalDateTime.now(), video,
                        num(cls.get(0).get("SESSION_ID"))));
            }
            case "add_liveclass":
            case "update_liveclass": {
                String title = need(p, "name_of_exam"), link = need(p, "link"), pass = need(p, "passcode"), tname = need(p, "t_id"),
                        avl = need(p, "avl"), eid = need(p, "eid");
                String stime = time(p, "stime"), etime = time(p, "etime");
                LocalDate from = day(p, "fdate", ISO_DAY), to = day(p, "todate", ISO_DAY);
                if (to.isBefore(from)) throw new Fault("todate is before fdate");
                int batch = section(need(p, "clsid"));
                Object[] v = {title, eid, tname, batch, link, meetingId(link), pass, from, to, stime, etime, avl};
                if (m.startsWith("add"))
                    return String.valueOf(insert("INSERT INTO live_class(title, tchr_id, tchr_name, batch_id, link, meeting_id, passcode, from_date, to_date,"
                            + " start_time, end_time, avail) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", v));
                int srid = num(need(p, "srid"));
                Object[] w = java.util.Arrays.copyOf(v, v.length + 1);
                w[v.length] = srid;
                return changed(update("UPDATE live_class SET title=?, tchr_id=?, tchr_name=?, batch_id=?, link=?, meeting_id=?, passcode=?, from_date=?,"
                        + " to_date=?, start_time=?, end_time=?, avail=? WHERE srid=?", w), "no live class " + p.get("srid"));
            }
            case "get_today_liveclass":
                return live(query(LIVE_SELECT + " AND l.from_date<=? AND l.to_date>=? ORDER BY l.from_date, l.start_time, l.srid", need(p, "tname"), today, today));
            case "get_liveclass2":
                return live(query(LIVE_SELECT + " ORDER BY l.from_date, l.start_time, l.srid", need(p, "tname")));
            case "remove_liveclass":
                return changed(update("DELETE FROM live_class WHERE srid=?", num(need(p, "cstnm"))), "no live class " + p.get("cstnm"));
            case "avail_teacher": {
                String avl = need(p, "avlble");
                need(p, "tname");
                if (!avl.equals("Enable") && !avl.equals("Disable")) throw new Fault("avlble must be Enable or Disable, not " + avl);
                return changed(update("UPDATE live_class SET avail=? WHERE srid=?", avl, num(need(p, "srid"))), "no live class " + p.get("srid"));
            }
            case "get_list_join_std":
                return rows("SELECT st.name \"std_name\", st.admission_id \"std_regno\", j.joined_at \"date_time\", FORMATDATETIME(j.joined_at, 'HH:mm') \"time\""
                        + " FROM live_join j JOIN live_class l ON l.srid=j.srid JOIN student st ON st.student_id=j.student_id"
                        + " WHERE l.meeting_id=? AND l.title=? AND l.batch_id=? AND CAST(j.joined_at AS DATE)=? ORDER BY j.joined_at, j.id",
                        need(p, "link_nm"), need(p, "subject_nm"), num(need(p, "batch_id")), day(p, "date_time", DMY));
            default:
                throw new Fault("unknown method: " + m);
        }
    }

    // ---------------------------------------------------------------- helpers for the methods

    private static String need(Map<String, String> p, String name) throws Fault {
        String v = p.get(name);
        if (v == null) throw new Fault("missing parameter: " + name);
        return v;
    }

    /** An id the app sends as text; anything that is not a whole number matches no row. */
    private static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return -1; }
    }

    private static LocalDate day(Map<String, String> p, String name, DateTimeFormatter f) throws Fault {
        String v = need(p, name);
        try { return LocalDate.parse(v.trim(), f); } catch (RuntimeException e) {
            throw new Fault("bad date in " + name + ": '" + v + "', expected " + (f == DMY ? "dd-MM-yyyy" : "yyyy-MM-dd"));
        }
    }

    private static String time(Map<String, String> p, String name) throws Fault {
        String v = need(p, name);
        try { return LocalTime.parse(v.trim(), HHMM).format(HHMM); } catch (RuntimeException e) {
            throw new Fault("bad time in " + name + ": '" + v + "', expected HH:mm");
        }
    }

    private static DateTimeFormatter strict(String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.US).withResolverStyle(ResolverStyle.STRICT);
    }

    /** The meeting id of a link: the digits after "/j/" in a URL, else the link text itself. */
    static String meetingId(String link) {
        Matcher m = MEETING.matcher(link == null ? "" : link);
        return m.find() ? m.group(1) : link == null ? "" : link.trim();
    }

    private static String changed(int n, String why) throws Fault {
        if (n == 0) throw new Fault(why);
        return String.valueOf(n);
    }

    private int section(String id) throws Exception {
        if (query("SELECT id FROM section WHERE id=?", num(id)).isEmpty()) throw new Fault("no class section " + id);
        return num(id);
    }

    private int subject(int section, String sid) throws Exception {
        if (query("SELECT id FROM subject WHERE section_id=? AND s_id=?", section, num(sid)).isEmpty())
            throw new Fault("no subject " + sid + " in section " + section);
        return num(sid);
    }

    private int sectionOf(int studentId) throws Exception {
        List<Map<String, String>> r = query("SELECT section_id FROM student WHERE student_id=?", studentId);
        if (r.isEmpty()) throw new Fault("no student " + studentId);
        return num(r.get(0).get("SECTION_ID"));
    }

    private String presentMark(int studentId, LocalDate day) throws Exception {
        List<Map<String, String>> r = query("SELECT MIN(id) m FROM attendance WHERE student_id=? AND att_date=?", studentId, day);
        String v = r.get(0).get("M");
        return v.isEmpty() ? null : v;
    }

    /** Live-class rows: the day count as text, the duration from the times, and the row number. */
    private static String live(List<Map<String, String>> rows) {
        int i = 0;
        for (Map<String, String> r : rows) {
            String days = r.get("exam_blank2");
            r.put("exam_blank2", days.isEmpty() ? "" : days + (days.equals("1") ? " Day" : " Days"));
            try {
                long min = ChronoUnit.MINUTES.between(LocalTime.parse(r.get("exam_start_time"), HHMM), LocalTime.parse(r.get("exam_end_time"), HHMM));
                r.put("exam_duration", min >= 0 ? min + " min" : "");
            } catch (RuntimeException ignored) { }
            r.put("sr", String.valueOf(++i));
        }
        return json(rows);
    }

    // ---------------------------------------------------------------- JDBC and JSON

    private PreparedStatement prepare(String sql, int keys, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql, keys);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    private List<Map<String, String>> query(String sql, Object... args) throws SQLException {
        List<Map<String, String>> out = new ArrayList<>();
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) row.put(md.getColumnLabel(c), text(rs.getObject(c)));
                out.add(row);
            }
        }
        return out;
    }

    private String rows(String sql, Object... args) throws SQLException { return json(query(sql, args)); }

    private int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, args)) { return ps.executeUpdate(); }
    }

    private long insert(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, Statement.RETURN_GENERATED_KEYS, args)) {
            ps.executeUpdate();
            try (ResultSet k = ps.getGeneratedKeys()) { k.next(); return k.getLong(1); }
        }
    }

    private static String text(Object v) {
        if (v == null) return "";
        if (v instanceof java.sql.Timestamp) return ((java.sql.Timestamp) v).toLocalDateTime().format(OUT);
        if (v instanceof java.sql.Date) return ((java.sql.Date) v).toLocalDate().atStartOfDay().format(OUT);
        if (v instanceof LocalDateTime) return ((LocalDateTime) v).format(OUT);
        if (v instanceof LocalDate) return ((LocalDate) v).atStartOfDay().format(OUT);
        return v.toString();
    }

    static String json(List<Map<String, String>> rows) {
        StringBuilder b = new StringBuilder("[");
        for (Map<String, String> r : rows) {
            if (b.length() > 1) b.append(',');
            b.append('{');
            boolean first = true;
            for (Map.Entry<String, String> e : r.entrySet()) {
                if (!first) b.append(',');
                first = false;
                str(b, e.getKey()).append(':');
                str(b, e.getValue());
            }
            b.append('}');
        }
        return b.append(']').toString();
    }

    private static StringBuilder str(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"');
    }

    // ---------------------------------------------------------------- schema and seed

    private static String resource(String path) throws IOException {
        try (InputStream in = SchoolService.class.getResourceAsStream(path)) {
            if (in == null) throw new IOException("resource " + path + " is not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void seed(String text) throws Exception {
        String sql = null;
        int cols = 0, n = 0;
        try (BufferedReader r = new BufferedReader(new java.io.StringReader(text))) {
            for (String line; (line = r.readLine()) != null; ) {
                n++;
                if (line.isBlank() || line.startsWith("#")) continue;
                if (line.startsWith("[")) {
                    String table = line.substring(1, line.indexOf(']')).trim();
                    String[] names = line.substring(line.indexOf(']') + 1).trim().split("\\|");
                    for (String s : names) if (!NAME.matcher(s).matches() || !NAME.matcher(table).matches()) throw new IOException("seed line " + n + ": bad name " + s);
                    sql = "INSERT INTO " + table + "(" + String.join(",", names) + ") VALUES(" + "?,".repeat(names.length - 1) + "?)";
                    cols = names.length;
                    continue;
                }
                String[] v = line.split("\\|", -1);
                if (sql == null || v.length != cols) throw new IOException("seed line " + n + ": expected " + cols + " values: " + line);
                Object[] args = new Object[cols];
                for (int i = 0; i < cols; i++) args[i] = token(v[i]);
                update(sql, args);
            }
        }
    }

    /** A seed value: empty is NULL, "@today[+-N][ HH:mm]" a date-time relative to today, else the text. */
    static Object token(String v) {
        if (v.isEmpty()) return null;
        Matcher m = TODAY.matcher(v);
        if (!m.matches()) return v;
        LocalDate d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        return m.group(2) == null ? d.atStartOfDay() : d.atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }
}

/*
 * A stand-in for the school's SOAP web service (UpdatedAppService.asmx), for runs and tests on this
 * machine. SOAP 1.1 over HTTP on 127.0.0.1; every method the app calls is answered from
 * an in-memory H2 database built from /stub/schema.sql and /stub/seed.txt at each start. Reads give
 * a JSON array (every value a string), writes give the new id or the count of rows changed, and any
 * failure is a SOAP Fault (HTTP 500) whose faultstring says why.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.time.*;
import java.time.format.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

/**
 * Answers service calls from an in-memory database of its own: start, which must come before any
 * call, runs the schema statements and seed rows, fills missing meeting ids from links, then binds
 * HTTP on the given port (0 picks a free one, which url() reports). handle turns each POST into a
 * method name and a map of its child elements, checks any SOAPAction against that name, and wraps
 * the result or fault message in an envelope. call is synchronized and keeps that map in the field
 * p, which dispatch reads through s, n, day and time, so calls run one at a time. stop releases
 * the server, threads and database.
 */
public class SchoolService {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US),
            YMD = strict("uuuu-MM-dd"), DMY = strict("dd-MM-uuuu"), HM = strict("HH:mm");
    private static final Pattern TODAY = Pattern.compile("@today([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?"),
            NAME = Pattern.compile("\\w+"), MEETING = Pattern.compile("/j/(\\d+)");

    /** Every failure; the message is the SOAP faultstring. */
    public static class Fault extends Exception {
        private static final long serialVersionUID = 1L;
        public Fault(String why) { super(why); }
    }

    private final int port;
    private HttpServer http;
    private ExecutorService pool;
    private Connection db;
    private String url;
    private Map<String, String> p; // parameters of the call in progress (calls are serialized)

    public SchoolService(int port) { this.port = port; }

    public synchronized SchoolService start() throws Exception {
        db = DriverManager.getConnection("jdbc:h2:mem:school" + ProcessHandle.current().pid() + "_" + COUNT.incrementAndGet()
                + "_" + System.nanoTime() + ";DB_CLOSE_DELAY=-1", "sa", "");
        try (Statement st = db.createStatement()) {
            for (String ddl : resource("/stub/schema.sql").replaceAll("(?m)^\\s*--.*$", "").split(";"))
                if (!ddl.isBlank()) st.execute(ddl);
        }
        seed(resource("/stub/seed.txt"));
        for (Map<String, String> r : q("srid link", "SELECT srid, link FROM live_class WHERE meeting_id IS NULL"))
            update("UPDATE live_class SET meeting_id=? WHERE srid=?", meetingId(r.get("link")), r.get("srid"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "school-stub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/UpdatedAppService.asmx";
        return this;
    }

    public String url() { return url; }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (db != null) try (Statement st = db.createStatement()) { st.execute("SHUTDOWN"); db.close(); } catch (SQLException ignored) { }
        http = null; pool = null; db = null;
    }

    public static void main(String[] args) throws Exception {
        SchoolService s = new SchoolService(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080)).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.url());
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP and SOAP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body;
            int code = 200;
            try {
                if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) throw new Fault("POST a SOAP 1.1 request");
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Node soapBody;
                try { soapBody = f.newDocumentBuilder().parse(ex.getRequestBody()).getElementsByTagNameNS("*", "Body").item(0); }
                catch (Exception e) { throw new Fault("request is not XML: " + e.getMessage()); }
                Element call = soapBody == null ? null : element(soapBody.getFirstChild());
                if (call == null) throw new Fault("no method element in soap:Body");
                String m = call.getLocalName(), action = ex.getRequestHeaders().getFirst("SOAPAction");
                if (action != null && !action.isBlank() && !action.replace("\"", "").trim().matches("(.*/)?" + Pattern.quote(m)))
                    throw new Fault("SOAPAction " + action + " does not name " + m);
                Map<String, String> params = new LinkedHashMap<>();
                for (Element e = element(call.getFirstChild()); e != null; e = element(e.getNextSibling()))
                    params.put(e.getLocalName(), e.getTextContent());
                body = "<" + m + "Response xmlns=\"http://tempuri.org/\"><" + m + "Result>" + xml(call(m, params)) + "</" + m + "Result></" + m + "Response>";
            } catch (Exception e) {
                code = 500;
                body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + xml(e.getMessage()) + "</faultstring></soap:Fault>";
            }
            byte[] b = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
        }
    }

    private static Element element(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
        return (Element) n;
    }

    private static String xml(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "");
    }

    // ------------------------------------------------------------------ the methods

    private static String joinSection(String batchColumn) {
        return " JOIN section s ON s.id=" + batchColumn + " JOIN course c ON c.id=s.course_id";
    }

    private static final String STD_KEYS = "Id Name BatchId AdmissionId section SessionId SR_No courseid MimeType PictureId RollNumber cls StudentId prsnt",
            STD = "SELECT st.id, st.name, st.section_id, st.admission_id, s.name, c.session_id, st.sr_no, c.id, st.mime_type, st.picture_id,"
                    + " st.roll_number, c.name, st.student_id, COALESCE((SELECT CAST(MIN(a.id) AS VARCHAR) FROM attendance a"
                    + " WHERE a.student_id=st.student_id AND a.att_date=?), '') FROM student st" + joinSection("st.section_id") + " WHERE st.section_id=? ORDER BY ",
            DT_KEYS = "bank blank_1 blank_2 blank_3 blank_4 Event_date Event_description Event_tile Id Opration_date resion Is_Holyday SessionId"
                    + " cls btchnm subj hwid CourseId total truecount falsecount ids",
            DT = "SELECT '', '', '', '', d.period, d.event_date, d.details, d.chapter, d.id, d.doc, '', '', c.session_id, c.name, s.name, sb.name, d.id, c.id,"
                    + " (SELECT COUNT(*) FROM feedback f WHERE f.hwid=d.id), (SELECT COUNT(*) FROM feedback f WHERE f.hwid=d.id AND f.satisfied='1'),"
                    + " (SELECT COUNT(*) FROM feedback f WHERE f.hwid=d.id AND f.satisfied='0'), d.id FROM daily_teaching d" + joinSection("d.batch_id")
                    + " JOIN subject sb ON sb.section_id=d.batch_id AND sb.s_id=d.s_id WHERE d.tchr_id=? AND ",
            RPT_KEYS = "bank blank_1 blank_2 blank_3 blank_4 Event_date Event_description Event_tile Id is_approved Is_Holyday Opration_date SessionId resion",
            RPT = "SELECT batch_id, '', host, tchr_id, video, event_date, description, title, id, is_approved, '', doc, session_id, '' FROM report"
                    + " WHERE kind=? AND tchr_id=? AND batch_id=? ORDER BY event_date DESC, id DESC",
            LIVE_KEYS = "batch exam_blank1 exam_blank2 exam_blank3 exam_date exam_date_2 exam_description exam_duration exam_end_time exam_marks"
                    + " exam_passing exam_start_time name_of_exam srid sr cls batchnm CourseId passcode",
            LIVE = "SELECT l.batch_id, l.tchr_name, DATEDIFF('DAY', l.from_date, l.to_date) + 1, l.avail, l.from_date, l.to_date, l.meeting_id, '',"
                    + " l.end_time, '', '', l.start_time, l.title, l.srid, '', c.name, s.name, c.id, l.passcode FROM live_class l" + joinSection("l.batch_id")
                    + " WHERE l.tchr_id=? ";

    /** One method, as the HTTP endpoint runs it: the result text, or a Fault whose message is the faultstring. */
    public synchronized String call(String method, Map<String, String> params) throws Exception {
        if (db == null) throw new Fault("service is not started");
        p = params == null ? Map.of() : params;
        try {
            return dispatch(String.valueOf(method));
        } catch (Fault f) {
            throw f;
        } catch (Exception e) {
            throw new Fault(e instanceof SQLException ? e.getMessage() : e.toString());
        }
    }

    private String dispatch(String m) throws Exception {
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now();
        switch (m) {
            case "login": {
                List<Map<String, String>> r = q("Id EmployeeNumber Name EmployeeCategoryId JobTitle MobilePhone HomeAddressLine1 EmployeePositionId"
                        + " EmployeeDepartmetId DateOfBirth Status FirstName Role OfficeAddressLine1 OfficeAddressLine2", "SELECT id, emp_no, name,"
                        + " category_id, job_title, mobile, home_address, position_id, department_id, birth_date, status, first_name, role, office_line1,"
                        + " office_line2 FROM teacher WHERE emp_no=? AND password=?", s("user_nm"), s("pass"));
                if (r.isEmpty()) throw new Fault("wrong employee number or password");
                return json(r);
            }
            case "change_password":
                if (s("pass").isEmpty()) throw new Fault("the new password is empty");
                return changed(update("UPDATE teacher SET password=? WHERE emp_no=?", s("pass"), s("user_nm")), "no teacher " + s("user_nm"));
            case "get_cls":
                return rows("Id Name clsid SessionId section sectionid", "SELECT s.id, c.name, c.id, c.session_id, s.name, s.id FROM section s"
                        + " JOIN course c ON c.id=s.course_id ORDER BY c.id, s.id");
            case "get_course":
                return rows("Id Name clsid SessionId section sectionid", "SELECT id, name, id, session_id, '', '' FROM course ORDER BY id");
            case "get_subjct":
                return rows("Id Name BatchId IsDeleted s_id", "SELECT id, name, section_id, is_deleted, s_id FROM subject WHERE section_id=? ORDER BY s_id", n("batch_id"));
            case "get_std":
                return rows("Id BatchId AdmissionId SessionId batchnm CourseId coursenm stdnm UserName StudentId", "SELECT st.id, st.section_id,"
                        + " st.admission_id, c.session_id, s.name, c.id, c.name, st.name, st.user_name, st.student_id FROM student st"
                        + joinSection("st.section_id") + " WHERE st.section_id=? ORDER BY st.id", n("btchid"));
            case "get_cls_std": // the students of a section; all but get_cls_std add prsnt
            case "get_cls_std_2":
            case "get_sort_number":
            case "get_sort_atoz":
            case "get_cls_std_atndnc_rpt":
                return rows(m.equals("get_cls_std") ? STD_KEYS.replace(" prsnt", "") : STD_KEYS, STD + (m.equals("get_sort_number")
                        ? "st.roll_number, st.id" : m.equals("get_sort_atoz") ? "st.name, st.id" : "st.id"), m.endsWith("rpt") ? day("dt", YMD) : today, n("cls"));
            case "check_attndnce": {
                int std = n("UserId"), batch = sectionOf(std);
                String mark = presentMark(std, today);
                return mark != null ? mark : insert("INSERT INTO attendance(student_id, att_date, batch_id, tchr_id, reason, user_name, marked_at)"
                        + " VALUES(?,?,?,?,'',?,?)", std, today, batch, s("OrgId"), s("UserName"), now);
            }
            case "absent_mark":
                return changed(update("DELETE FROM attendance WHERE student_id=? AND att_date=?", n("sr_no"), today), "student " + s("sr_no") + " has no present mark today");
            case "add_attandance": {
                int std = n("stdid");
                s("ssnid");
                if (sectionOf(std) != n("batch")) throw new Fault("student " + s("stdid") + " is not in section " + s("batch"));
                String mark = presentMark(std, today);
                if (mark == null) return insert("INSERT INTO attendance(student_id, att_date, batch_id, tchr_id, reason, user_name, marked_at)"
                        + " SELECT student_id, ?, section_id, ?, ?, name, ? FROM student WHERE student_id=?", today, s("tchrid"), s("rsn"), now, std);
                update("UPDATE attendance SET reason=?, tchr_id=? WHERE id=?", s("rsn"), s("tchrid"), mark);
                return mark;
            }
            case "add_attandance_closing": {
                int batch = section("batch_id");
                List<Map<String, String>> r = q("id", "SELECT id FROM attendance_closing WHERE batch_id=? AND close_date=?", batch, today);
                return !r.isEmpty() ? r.get(0).get("id") : insert("INSERT INTO attendance_closing(batch_id, tchr_id, close_date, closed_at) VALUES(?,?,?,?)",
                        batch, s("tchr_id"), today, now);
            }
            case "add_daily_teaching":
            case "update_daily_teaching": {
                int batch = section("batch_id"), subj = subject(batch, "subjct_id");
                Object[] v = {s("tchr_id"), batch, subj, s("period"), s("chaptr_nm"), s("details"), m.startsWith("add") ? now : n("id")};
                return m.startsWith("add") ? insert("INSERT INTO daily_teaching(tchr_id, batch_id, s_id, period, chapter, details, event_date) VALUES(?,?,?,?,?,?,?)", v)
                        : changed(update("UPDATE daily_teaching SET tchr_id=?, batch_id=?, s_id=?, period=?, chapter=?, details=? WHERE id=?", v),
                        "no daily-teaching entry " + s("id"));
            }
            case "remove_dt": {
                int count = 0;
                for (String id : s("ids").split(",")) count += update("DELETE FROM daily_teaching WHERE id=?", num(id));
                return changed(count, "no daily-teaching entry " + s("ids"));
            }
            case "get_dt_rpt":
                return rows(DT_KEYS, DT + "d.batch_id=? AND d.s_id=? AND d.period=? ORDER BY d.event_date DESC, d.id DESC", s("tid"), n("batch_id"), n("sbjid"), s("pid"));
            case "get_dt_rpt_datewise":
                return rows(DT_KEYS, DT + "CAST(d.event_date AS DATE)=? ORDER BY d.event_date DESC, d.id DESC", s("tid"), day("dt", YMD));
            case "get_feedback_rpt":
                return rows("hwid blank_1 blank_2 blank_3 Id AdmissionId session_id date stdid stdnm Mobile", "SELECT f.hwid, '', '', '', f.id,"
                        + " st.admission_id, c.session_id, f.given_at, st.student_id, st.name, st.mobile FROM feedback f JOIN student st ON"
                        + " st.student_id=f.student_id" + joinSection("st.section_id") + " WHERE f.hwid=? AND f.satisfied=? ORDER BY f.id", n("hwid"), s("feedback"));
            case "copy_check": {
                int batch = section("batch_id"), subj = subject(batch, "subj_id"), std = n("adm_id");
                if (sectionOf(std) != batch) throw new Fault("student " + s("adm_id") + " is not in section " + s("batch_id"));
                if (s("type").isEmpty()) throw new Fault("the copy-check type is empty");
                return insert("INSERT INTO copy_check(tchr_id, batch_id, subj_id, student_id, kind, remark, checked_at) VALUES(?,?,?,?,?,?,?)",
                        s("tchr_id"), batch, subj, std, s("type"), s("cpy_rmk"), now);
            }
            case "get_cc_rpt":
                return rows("adm_id blank_1 blank_2 blank_3 blank_4 batch_id btchnm clsnm Id CourseId cpy_rmk date Name subj_id tchr_id type",
                        "SELECT cc.student_id, '', '', '', '', cc.batch_id, s.name, c.name, cc.id, c.id, cc.remark, cc.checked_at, st.name, cc.subj_id,"
                        + " cc.tchr_id, cc.kind FROM copy_check cc" + joinSection("cc.batch_id") + " JOIN student st ON st.student_id=cc.student_id"
                        + " WHERE cc.tchr_id=? AND cc.batch_id=? AND cc.subj_id=? AND cc.kind=? ORDER BY cc.checked_at DESC, cc.id DESC",
                        s("tid"), n("batch_id"), n("sbjid"), s("type"));
            case "get_hw_rpt":
                return rows(RPT_KEYS, RPT, "Home-Work", s("tid"), n("batch_id"));
            case "get_tchr_rpt":
            case "get_elrng_rpt":
                return rows(RPT_KEYS, RPT, s("type"), s("tchrid"), n("batch_id"));
            case "add_enrlng": {
                List<Map<String, String>> c = q("session", "SELECT session_id FROM course WHERE id=?", n("bank"));
                if (c.isEmpty()) throw new Fault("no class " + s("bank"));
                return insert("INSERT INTO report(kind, tchr_id, batch_id, title, description, event_date, video, is_approved, session_id)"
                        + " VALUES('E-Learning',?,?,?,?,?,?,'0',?)", s("blank_3"), n("bank"), s("Event_tile"), s("Event_description"), now,
                        s("blank_4"), c.get(0).get("session"));
            }
            case "add_liveclass":
            case "update_liveclass": {
                LocalDate from = day("fdate", YMD), to = day("todate", YMD);
                if (to.isBefore(from)) throw new Fault("todate is before fdate");
                Object[] v = {s("name_of_exam"), s("eid"), s("t_id"), section("clsid"), s("link"), meetingId(s("link")), s("passcode"), from, to,
                        time("stime"), time("etime"), s("avl"), m.startsWith("add") ? null : n("srid")};
                return m.startsWith("add") ? insert("INSERT INTO live_class(title, tchr_id, tchr_name, batch_id, link, meeting_id, passcode, from_date,"
                        + " to_date, start_time, end_time, avail) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", Arrays.copyOf(v, 12))
                        : changed(update("UPDATE live_class SET title=?, tchr_id=?, tchr_name=?, batch_id=?, link=?, meeting_id=?, passcode=?,"
                        + " from_date=?, to_date=?, start_time=?, end_time=?, avail=? WHERE srid=?", v), "no live class " + s("srid"));
            }
            case "get_today_liveclass":
                return live(q(LIVE_KEYS, LIVE + "AND l.from_date<=? AND l.to_date>=? ORDER BY l.from_date, l.start_time, l.srid", s("tname"), today, today));
            case "get_liveclass2":
                return live(q(LIVE_KEYS, LIVE + "ORDER BY l.from_date, l.start_time, l.srid", s("tname")));
            case "remove_liveclass":
                return changed(update("DELETE FROM live_class WHERE srid=?", n("cstnm")), "no live class " + s("cstnm"));
            case "avail_teacher":
                s("tname");
                if (!s("avlble").matches("Enable|Disable")) throw new Fault("avlble must be Enable or Disable, not " + s("avlble"));
                return changed(update("UPDATE live_class SET avail=? WHERE srid=?", s("avlble"), n("srid")), "no live class " + s("srid"));
            case "get_list_join_std":
                return rows("std_name std_regno date_time time", "SELECT st.name, st.admission_id, j.joined_at, FORMATDATETIME(j.joined_at, 'HH:mm')"
                        + " FROM live_join j JOIN live_class l ON l.srid=j.srid JOIN student st ON st.student_id=j.student_id WHERE l.meeting_id=?"
                        + " AND l.title=? AND l.batch_id=? AND CAST(j.joined_at AS DATE)=? ORDER BY j.joined_at, j.id",
                        s("link_nm"), s("subject_nm"), n("batch_id"), day("date_time", DMY));
            default:
                throw new Fault("unknown method: " + m);
        }
    }

    // ------------------------------------------------------------------ parameters and checks

    private String s(String name) throws Fault {
        String v = p.get(name);
        if (v == null) throw new Fault("missing parameter: " + name);
        return v;
    }

    /** An id sent as text; text that is not a whole number matches no row. */
    private int n(String name) throws Fault { return num(s(name)); }

    private static int num(String v) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return -1; }
    }

    private LocalDate day(String name, DateTimeFormatter f) throws Fault {
        try { return LocalDate.parse(s(name).trim(), f); }
        catch (RuntimeException e) { throw new Fault("bad date in " + name + ": '" + s(name) + "', expected " + (f == DMY ? "dd-MM-yyyy" : "yyyy-MM-dd")); }
    }

    private String time(String name) throws Fault {
        try { return LocalTime.parse(s(name).trim(), HM).format(HM); }
        catch (RuntimeException e) { throw new Fault("bad time in " + name + ": '" + s(name) + "', expected HH:mm"); }
    }

    private static DateTimeFormatter strict(String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.US).withResolverStyle(ResolverStyle.STRICT);
    }

    /** The meeting id of a link: the digits after "/j/" in a URL, else the link text itself. */
    static String meetingId(String link) {
        Matcher m = MEETING.matcher(link);
        return m.find() ? m.group(1) : link.trim();
    }

    private static String changed(int count, String why) throws Fault {
        if (count == 0) throw new Fault(why);
        return String.valueOf(count);
    }

    private int section(String param) throws Exception {
        if (q("id", "SELECT id FROM section WHERE id=?", n(param)).isEmpty()) throw new Fault("no class section " + s(param));
        return n(param);
    }

    private int subject(int section, String param) throws Exception {
        if (q("id", "SELECT id FROM subject WHERE section_id=? AND s_id=?", section, n(param)).isEmpty())
            throw new Fault("no subject " + s(param) + " in section " + section);
        return n(param);
    }

    private int sectionOf(int studentId) throws Exception {
        List<Map<String, String>> r = q("section", "SELECT section_id FROM student WHERE student_id=?", studentId);
        if (r.isEmpty()) throw new Fault("no student " + studentId);
        return num(r.get(0).get("section"));
    }

    private String presentMark(int studentId, LocalDate day) throws Exception {
        String v = q("id", "SELECT MIN(id) FROM attendance WHERE student_id=? AND att_date=?", studentId, day).get(0).get("id");
        return v.isEmpty() ? null : v;
    }

    /** Live-class rows get the day count as text, the duration from the times and the row number. */
    private static String live(List<Map<String, String>> rows) {
        int i = 0;
        for (Map<String, String> r : rows) {
            String days = r.get("exam_blank2");
            r.put("exam_blank2", days + (days.equals("1") ? " Day" : " Days"));
            long min = ChronoUnit.MINUTES.between(LocalTime.parse(r.get("exam_start_time"), HM), LocalTime.parse(r.get("exam_end_time"), HM));
            r.put("exam_duration", min >= 0 ? min + " min" : "");
            r.put("sr", String.valueOf(++i));
        }
        return json(rows);
    }

    // ------------------------------------------------------------------ JDBC and JSON

    private PreparedStatement prepare(String sql, int keys, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql, keys);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    /** Rows of a query as maps, the columns named in order by the space-separated keys. */
    private List<Map<String, String>> q(String keys, String sql, Object... args) throws SQLException {
        String[] k = keys.split(" ");
        List<Map<String, String>> out = new ArrayList<>();
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, args); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int c = 0; c < k.length; c++) row.put(k[c], text(rs.getObject(c + 1)));
                out.add(row);
            }
        }
        return out;
    }

    private String rows(String keys, String sql, Object... args) throws SQLException { return json(q(keys, sql, args)); }

    private int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, args)) { return ps.executeUpdate(); }
    }

    private String insert(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, Statement.RETURN_GENERATED_KEYS, args)) {
            ps.executeUpdate();
            try (ResultSet k = ps.getGeneratedKeys()) { k.next(); return k.getString(1); }
        }
    }

    /** A column value as the app reads it: date-times as MM/dd/yyyy hh:mm:ss a, null as "". */
    private static String text(Object v) {
        if (v instanceof Timestamp) return ((Timestamp) v).toLocalDateTime().format(OUT);
        if (v instanceof java.sql.Date) return ((java.sql.Date) v).toLocalDate().atStartOfDay().format(OUT);
        return v == null ? "" : v.toString();
    }

    static String json(List<Map<String, String>> rows) {
        StringJoiner a = new StringJoiner(",", "[", "]");
        for (Map<String, String> r : rows) {
            StringJoiner o = new StringJoiner(",", "{", "}");
            r.forEach((k, v) -> o.add(str(k) + ":" + str(v)));
            a.add(o.toString());
        }
        return a.toString();
    }

    private static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    // ------------------------------------------------------------------ schema and seed

    private static String resource(String path) throws IOException {
        try (InputStream in = SchoolService.class.getResourceAsStream(path)) {
            if (in == null) throw new IOException(path + " is not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** "[table] col|col" starts a table, each later line is a row of "|"-separated values. */
    private void seed(String text) throws Exception {
        String sql = null;
        int cols = 0, line = 0;
        for (String l : text.split("\r?\n")) {
            line++;
            if (l.isBlank() || l.startsWith("#")) continue;
            if (l.startsWith("[")) {
                String table = l.substring(1, l.indexOf(']')).trim();
                String[] names = l.substring(l.indexOf(']') + 1).trim().split("\\|");
                for (String s : names) if (!NAME.matcher(s).matches() || !NAME.matcher(table).matches()) throw new IOException("seed line " + line + ": bad name");
                sql = "INSERT INTO " + table + "(" + String.join(",", names) + ") VALUES(" + "?,".repeat(names.length - 1) + "?)";
                cols = names.length;
                continue;
            }
            String[] v = l.split("\\|", -1);
            if (sql == null || v.length != cols) throw new IOException("seed line " + line + ": expected " + cols + " values");
            Object[] args = new Object[cols];
            for (int i = 0; i < cols; i++) args[i] = token(v[i]);
            update(sql, args);
        }
    }

    /** A seed value: empty is NULL, "@today[+-N][ HH:mm]" a date-time counted from today, else the text. */
    static Object token(String v) {
        if (v.isEmpty()) return null;
        Matcher m = TODAY.matcher(v);
        if (!m.matches()) return v;
        LocalDate d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        return m.group(2) == null ? d.atStartOfDay() : d.atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }
}

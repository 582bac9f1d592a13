/*
 * Holds guide, support and share texts for twelve languages and draws a scrollable guide screen
 * from them. A caller passes a raw language value or null. text() then resolves it, falling back
 * to the first language stored in SharedPreferences, and passes it through normalize() to get one
 * of the data keys. It looks up the requested string there, falling back to the Traditional
 * Chinese entry and finally to the key itself. GuideScreen calls text() for every label each time
 * it composes, so a language change reaches the screen only when it recomposes. The object keeps
 * no mutable state of its own; the only outside state it reads is SharedPreferences.
 */
package org.fenvetra.healthdiy.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * As a Kotlin object it has one shared instance that needs no setup, and all of its members are
 * read-only values, so callers need no call order before using text() or GuideScreen.
 */
object HealthDiyLanguageV10 {
    /**
     * Compile-time constant interpolated by string templates into each language's shareBody entry,
     * so editing it changes all twelve share texts at once.
     */
    const val universalShareUrl = "https://applink.example/"
    /**
     * The manual and support strings below write the address out literally rather than
     * interpolating this constant, so an edit here does not change the texts shown by text() or
     * GuideScreen.
     */
    const val supportEmail = "contact@support.example"

    /**
     * Outer keys are the normalized tags that normalize() returns; each inner map carries the same
     * eight keys (backHome, enterHost, manualTitle, manualBody, supportTitle, supportBody,
     * shareTitle, shareBody). A language added here is reached only through its exact tag unless
     * normalize() also learns its aliases. A key left out of one language silently falls back to
     * the zh-Hant text in text(). trimIndent() strips the shared source indentation and the
     * leading and trailing blank lines from each raw body, so the layout of this file does not
     * reach the screen.
     */
    private val data: Map<String, Map<String, String>> = mapOf(
        "zh-Hant" to mapOf(
            "backHome" to "← 返回首頁",
            "enterHost" to "進入主機 →",
            "manualTitle" to "健康 DIY 系統完整說明書｜同步運作・數據走勢分析・客戶操作技巧",
            "manualBody" to """
                【系統定位】
                健康 DIY 是個人健康自我管理與研究觀察工具，不替代醫療診斷或治療。

                【使用前】
                1. 選好語言，確認耳機、相機與感測器權限。
                2. 坐穩或躺穩，保持手機固定與環境安靜。
                3. 使用相機 PPG 時，手指完整覆蓋後鏡頭並避免晃動。

                【5 分鐘流程】
                0–60 秒：建立個人基線。
                60–180 秒：回饋／無回饋對照。
                180–240 秒：回饋期再測。
                240–300 秒：停止回饋後恢復觀察。

                【數據判讀】
                只在訊號品質足夠時顯示可信數值；不足時顯示「—」，不製造假數據。重點看同一次前後差、全程走勢、近 5 次與 30 天紀錄。

                【操作技巧】
                在相近時間、姿勢、穿戴位置與環境條件下比較最公平。不要為追求高分刻意改變呼吸或短時間重複測量。

                【安全】
                不舒服、胸痛、呼吸困難、暈眩或手機明顯過熱時立即停止；必要時尋求醫療協助。

                【客服】
                Email：contact@support.example
            """.trimIndent(),
            "supportTitle" to "健康 DIY 客服中心",
            "supportBody" to "試用、登入、開通、下載更新、操作或技術協助，請聯絡 AGI 客服秘書。\nEmail：contact@support.example\n寄信主旨請加【HDIY】，並附問題、手機型號與系統版本。",
            "shareTitle" to "分享健康 DIY",
            "shareBody" to "新客戶統一使用雙平台共用 QRC／網址。iPhone／iPad 自動進入 iOS；Android 自動進入 Android。\n共用入口：$universalShareUrl"
        ),
        "zh-Hans" to mapOf(
            "backHome" to "← 返回首页",
            "enterHost" to "进入主机 →",
            "manualTitle" to "健康 DIY 系统完整说明书｜同步运行・数据趋势分析・用户操作技巧",
            "manualBody" to """
                【系统定位】
                健康 DIY 用于个人健康自我管理与研究观察，不替代医疗诊断或治疗。

                【使用前】
                1. 选择语言并确认耳机、相机和传感器权限。
                2. 坐稳或躺稳，保持手机固定与环境安静。
                3. 使用相机 PPG 时，用手指完整覆盖后置镜头并避免晃动。

                【5 分钟流程】
                0–60 秒：个人基线。
                60–180 秒：反馈／无反馈对照。
                180–240 秒：反馈期再测。
                240–300 秒：关闭反馈后的恢复观察。

                【数据判读】
                只有信号质量足够才显示可信数值；不足时显示“—”，不生成假数据。重点比较前后差、全程趋势、最近 5 次和 30 天记录。

                【操作技巧】
                尽量在相近时间、姿势、佩戴位置和环境下比较。不要为了高分刻意改变呼吸或短时间重复测量。

                【安全】
                不适、胸痛、呼吸困难、眩晕或手机明显过热时立即停止；必要时寻求医疗帮助。

                【客服】
                Email：contact@support.example
            """.trimIndent(),
            "supportTitle" to "健康 DIY 客服中心",
            "supportBody" to "试用、登录、开通、下载更新、操作或技术协助，请联系 AGI 客服秘书。\nEmail：contact@support.example\n邮件主题请加【HDIY】，并附问题、手机型号与系统版本。",
            "shareTitle" to "分享健康 DIY",
            "shareBody" to "新客户统一使用双平台共用 QR／网址。iPhone／iPad 自动进入 iOS；Android 自动进入 Android。\n共用入口：$universalShareUrl"
        ),
        "en" to mapOf(
            "backHome" to "← Home",
            "enterHost" to "Enter Console →",
            "manualTitle" to "Health DIY Complete Guide | Synchronized Operation, Trends & User Tips",
            "manualBody" to """
                【Positioning】
                Health DIY is for personal wellness self-management and research observation. It does not replace medical diagnosis or treatment.

                【Before use】
                1. Choose your language and confirm headset, camera and sensor permissions.
                2. Sit or lie comfortably, keep the phone stable and the environment quiet.
                3. For camera PPG, fully cover the rear camera with a finger and keep still.

                【5-minute flow】
                0–60 s: personal baseline.
                60–180 s: feedback / no-feedback control.
                180–240 s: re-measure during feedback.
                240–300 s: recovery observation after feedback stops.

                【Reading data】
                Values appear only when signal quality is sufficient. If evidence is insufficient, the app shows “—” rather than inventing numbers. Compare before/after differences, full-session trend, recent 5 sessions and 30-day history.

                【Tips】
                Compare under similar time, posture, sensor position and environment. Do not force breathing or repeat sessions just to chase a score.

                【Safety】
                Stop for discomfort, chest pain, breathing difficulty, dizziness or obvious phone overheating. Seek medical help when needed.

                【Support】
                Email: contact@support.example
            """.trimIndent(),
            "supportTitle" to "Health DIY Support",
            "supportBody" to "For trial, sign-in, activation, download/update, operation or technical help, contact the AGI Customer Service Secretary.\nEmail: contact@support.example\nUse subject prefix [HDIY] and include the issue, phone model and OS version.",
            "shareTitle" to "Share Health DIY",
            "shareBody" to "New customers use one universal cross-platform QR/link. iPhone/iPad goes to iOS automatically; Android goes to Android automatically.\nUniversal link: $universalShareUrl"
        ),
        "ja" to mapOf(
            "backHome" to "← ホーム",
            "enterHost" to "コンソールへ →",
            "manualTitle" to "健康 DIY 完全ガイド｜同期動作・データ推移・操作のコツ",
            "manualBody" to """
                【位置づけ】
                健康 DIY は健康自己管理と研究観察のためのツールで、医療診断や治療の代替ではありません。

                【使用前】
                1. 言語を選び、イヤホン・カメラ・センサー権限を確認します。
                2. 安定して座る／横になり、端末を固定して静かな環境で使用します。
                3. Camera PPG では後面カメラを指で完全に覆い、動かさないでください。

                【5分フロー】
                0–60秒：個人ベースライン。
                60–180秒：フィードバック／対照。
                180–240秒：再測定。
                240–300秒：フィードバック停止後の回復観察。

                【データ】
                信号品質が十分な場合のみ値を表示します。不十分な場合は「—」を表示し、数値を作りません。前後差、全体推移、直近5回、30日履歴を比較します。

                【コツ】
                時間、姿勢、装着位置、環境をできるだけ揃えて比較してください。高得点のために呼吸を無理に変えたり連続測定しないでください。

                【安全】
                不快感、胸痛、息苦しさ、めまい、端末の過熱があれば直ちに停止し、必要に応じて医療機関へ。

                【サポート】
                Email：contact@support.example
            """.trimIndent(),
            "supportTitle" to "健康 DIY サポート",
            "supportBody" to "試用、ログイン、有効化、更新、操作、技術支援は AGI カスタマーサービス秘書へ。\nEmail：contact@support.example\n件名に【HDIY】、問題・端末機種・OSバージョンを記載してください。",
            "shareTitle" to "健康 DIY を共有",
            "shareBody" to "新規ユーザーは1つの共通QR／リンクを使用します。iPhone/iPadはiOSへ、AndroidはAndroidへ自動振り分けされます。\n共通リンク：$universalShareUrl"
        ),
        "ko" to mapOf(
            "backHome" to "← 홈",
            "enterHost" to "콘솔 입장 →",
            "manualTitle" to "건강 DIY 전체 안내서｜동기 운용・데이터 추세・사용 팁",
            "manualBody" to """
                【용도】
                건강 DIY는 개인 건강 자기관리와 연구 관찰용 도구이며 의료 진단이나 치료를 대체하지 않습니다.

                【사용 전】
                1. 언어를 선택하고 이어폰·카메라·센서 권한을 확인합니다.
                2. 편안히 앉거나 누워 휴대폰을 고정하고 조용한 환경을 유지합니다.
                3. Camera PPG 사용 시 후면 카메라를 손가락으로 완전히 덮고 움직이지 않습니다.

                【5분 흐름】
                0–60초: 개인 기준선.
                60–180초: 피드백／무피드백 대조.
                180–240초: 재측정.
                240–300초: 피드백 종료 후 회복 관찰.

                【데이터】
                신호 품질이 충분할 때만 값을 표시하며 부족하면 “—”를 표시합니다. 전후 차이, 전체 추세, 최근 5회와 30일 기록을 비교합니다.

                【팁】
                시간, 자세, 착용 위치와 환경을 비슷하게 유지하십시오. 점수를 올리려고 호흡을 억지로 바꾸거나 반복 측정하지 마십시오.

                【안전】
                불편함, 흉통, 호흡곤란, 어지럼증 또는 휴대폰 과열 시 즉시 중지하고 필요하면 의료 도움을 받으십시오.

                【지원】
                Email: contact@support.example
            """.trimIndent(),
            "supportTitle" to "건강 DIY 고객지원",
            "supportBody" to "체험, 로그인, 활성화, 다운로드/업데이트, 사용 또는 기술 지원은 AGI 고객 서비스 비서에게 문의하십시오.\nEmail: contact@support.example\n제목에 [HDIY]를 넣고 문제, 휴대폰 모델, OS 버전을 적어 주세요.",
            "shareTitle" to "건강 DIY 공유",
            "shareBody" to "신규 사용자는 하나의 공용 QR/링크를 사용합니다. iPhone/iPad는 iOS, Android는 Android로 자동 연결됩니다.\n공용 링크: $universalShareUrl"
        ),
        "vi" to mapOf(
            "backHome" to "← Trang chủ",
            "enterHost" to "Vào hệ thống →",
            "manualTitle" to "Hướng dẫn đầy đủ Health DIY｜Vận hành đồng bộ・Phân tích xu hướng・Mẹo sử dụng",
            "manualBody" to """
                【Mục đích】
                Health DIY dùng cho tự quản lý sức khỏe và quan sát nghiên cứu, không thay thế chẩn đoán hay điều trị y tế.

                【Trước khi dùng】
                1. Chọn ngôn ngữ và kiểm tra quyền tai nghe, camera và cảm biến.
                2. Ngồi hoặc nằm ổn định, giữ điện thoại cố định và môi trường yên tĩnh.
                3. Khi dùng Camera PPG, che kín camera sau bằng ngón tay và giữ yên.

                【Quy trình 5 phút】
                0–60 giây: đường cơ sở cá nhân.
                60–180 giây: phản hồi／đối chứng không phản hồi.
                180–240 giây: đo lại trong giai đoạn phản hồi.
                240–300 giây: quan sát phục hồi sau khi tắt phản hồi.

                【Đọc dữ liệu】
                Chỉ hiển thị số khi chất lượng tín hiệu đủ tốt. Nếu thiếu bằng chứng, hệ thống hiển thị “—”, không tạo số giả. Hãy xem chênh lệch trước/sau, xu hướng toàn phiên, 5 lần gần nhất và lịch sử 30 ngày.

                【Mẹo】
                So sánh trong điều kiện gần giống nhau về thời gian, tư thế, vị trí đeo và môi trường. Không cố thay đổi nhịp thở hay lặp lại chỉ để đạt điểm cao.

                【An toàn】
                Dừng ngay khi khó chịu, đau ngực, khó thở, chóng mặt hoặc điện thoại quá nóng; tìm trợ giúp y tế khi cần.

                【Hỗ trợ】
                Email: contact@support.example
            """.trimIndent(),
            "supportTitle" to "Hỗ trợ Health DIY",
            "supportBody" to "Để được hỗ trợ về dùng thử, đăng nhập, kích hoạt, tải/cập nhật, thao tác hoặc kỹ thuật, hãy liên hệ AGI Customer Service Secretary.\nEmail: contact@support.example\nTiêu đề thư ghi [HDIY], kèm vấn đề, mẫu điện thoại và phiên bản hệ điều hành.",
            "shareTitle" to "Chia sẻ Health DIY",
            "shareBody" to "Khách hàng mới chỉ dùng một QR/liên kết chung. iPhone/iPad tự chuyển sang iOS; Android tự chuyển sang Android.\nLiên kết chung: $universalShareUrl"
        ),
        "th" to mapOf(
            "backHome" to "← หน้าแรก",
            "enterHost" to "เข้าสู่ระบบ →",
            "manualTitle" to "คู่มือ Health DIY ฉบับสมบูรณ์｜การทำงานแบบซิงค์・แนวโน้มข้อมูล・เคล็ดลับ",
            "manualBody" to """
                【วัตถุประสงค์】
                Health DIY ใช้เพื่อการดูแลสุขภาพตนเองและการสังเกตเชิงวิจัย ไม่ทดแทนการวินิจฉัยหรือการรักษาทางการแพทย์

                【ก่อนใช้】
                1. เลือกภาษาและตรวจสิทธิ์หูฟัง กล้อง และเซนเซอร์
                2. นั่งหรือนอนให้มั่นคง วางโทรศัพท์ให้นิ่งและอยู่ในที่เงียบ
                3. เมื่อใช้ Camera PPG ให้ใช้นิ้วปิดกล้องหลังให้สนิทและอย่าขยับ

                【ขั้นตอน 5 นาที】
                0–60 วินาที: ค่าพื้นฐานส่วนบุคคล
                60–180 วินาที: ฟีดแบ็ก／กลุ่มควบคุม
                180–240 วินาที: วัดซ้ำ
                240–300 วินาที: สังเกตการฟื้นตัวหลังหยุดฟีดแบ็ก

                【ข้อมูล】
                แสดงค่าต่อเมื่อคุณภาพสัญญาณเพียงพอ หากไม่พอจะแสดง “—” และไม่สร้างค่าปลอม เปรียบเทียบก่อน/หลัง แนวโน้มทั้งช่วง 5 ครั้งล่าสุด และประวัติ 30 วัน

                【เคล็ดลับ】
                พยายามใช้เวลา ท่าทาง ตำแหน่งอุปกรณ์ และสภาพแวดล้อมใกล้เคียงกัน อย่าฝืนหายใจหรือวัดซ้ำเพื่อไล่คะแนน

                【ความปลอดภัย】
                หยุดทันทีเมื่อไม่สบาย เจ็บหน้าอก หายใจลำบาก เวียนศีรษะ หรือโทรศัพท์ร้อนผิดปกติ และขอความช่วยเหลือทางการแพทย์เมื่อจำเป็น

                【บริการ】
                Email: contact@support.example
            """.trimIndent(),
            "supportTitle" to "ศูนย์ช่วยเหลือ Health DIY",
            "supportBody" to "หากต้องการความช่วยเหลือเรื่องทดลองใช้ เข้าสู่ระบบ เปิดใช้งาน ดาวน์โหลด/อัปเดต การใช้งาน หรือเทคนิค ติดต่อ AGI Customer Service Secretary\nEmail: contact@support.example\nใส่ [HDIY] ในหัวข้อ พร้อมปัญหา รุ่นโทรศัพท์ และเวอร์ชันระบบ",
            "shareTitle" to "แชร์ Health DIY",
            "shareBody" to "ลูกค้าใหม่ใช้ QR/ลิงก์กลางเพียงอันเดียว iPhone/iPad ไป iOS อัตโนมัติ และ Android ไป Android อัตโนมัติ\nลิงก์กลาง: $universalShareUrl"
        ),
        "id" to mapOf(
            "backHome" to "← Beranda",
            "enterHost" to "Masuk Sistem →",
            "manualTitle" to "Panduan Lengkap Health DIY｜Operasi Sinkron・Tren Data・Tips Pengguna",
            "manualBody" to """
                【Tujuan】
                Health DIY untuk pengelolaan kesehatan pribadi dan observasi riset, bukan pengganti diagnosis atau perawatan medis.

                【Sebelum digunakan】
                1. Pilih bahasa dan periksa izin headset, kamera, serta sensor.
                2. Duduk atau berbaring dengan stabil, jaga ponsel tetap diam dan lingkungan tenang.
                3. Untuk Camera PPG, tutup kamera belakang sepenuhnya dengan jari dan jangan bergerak.

                【Alur 5 menit】
                0–60 dtk: baseline pribadi.
                60–180 dtk: feedback／kontrol tanpa feedback.
                180–240 dtk: pengukuran ulang.
                240–300 dtk: observasi pemulihan setelah feedback berhenti.

                【Membaca data】
                Nilai hanya ditampilkan saat kualitas sinyal cukup. Jika tidak, tampil “—” dan tidak membuat angka palsu. Bandingkan sebelum/sesudah, tren penuh, 5 sesi terakhir dan riwayat 30 hari.

                【Tips】
                Bandingkan pada waktu, posisi, letak sensor dan lingkungan yang serupa. Jangan memaksa napas atau mengulang hanya untuk mengejar skor.

                【Keamanan】
                Hentikan segera bila tidak nyaman, nyeri dada, sulit bernapas, pusing, atau ponsel terlalu panas; cari bantuan medis bila perlu.

                【Dukungan】
                Email: contact@support.example
            """.trimIndent(),
            "supportTitle" to "Dukungan Health DIY",
            "supportBody" to "Untuk uji coba, login, aktivasi, unduh/pembaruan, penggunaan atau bantuan teknis, hubungi AGI Customer Service Secretary.\nEmail: contact@support.example\nGunakan awalan [HDIY] dan sertakan masalah, model ponsel dan versi OS.",
            "shareTitle" to "Bagikan Health DIY",
            "shareBody" to "Pelanggan baru memakai satu QR/tautan universal. iPhone/iPad otomatis ke iOS; Android otomatis ke Android.\nTautan universal: $universalShareUrl"
        ),
        "ms" to mapOf(
            "backHome" to "← Laman Utama",
            "enterHost" to "Masuk Sistem →",
            "manualTitle" to "Panduan Lengkap Health DIY｜Operasi Segerak・Trend Data・Petua Pengguna",
            "manualBody" to """
                【Tujuan】
                Health DIY untuk pengurusan kesihatan diri dan pemerhatian penyelidikan, bukan pengganti diagnosis atau rawatan perubatan.

                【Sebelum guna】
                1. Pilih bahasa dan semak kebenaran set kepala, kamera dan sensor.
                2. Duduk atau baring dengan stabil, pastikan telefon tetap dan persekitaran senyap.
                3. Untuk Camera PPG, tutup kamera belakang sepenuhnya dengan jari dan jangan bergerak.

                【Aliran 5 minit】
                0–60 saat: garis dasar peribadi.
                60–180 saat: maklum balas／kawalan tanpa maklum balas.
                180–240 saat: ukur semula.
                240–300 saat: pemerhatian pemulihan selepas maklum balas dihentikan.

                【Data】
                Nilai hanya dipaparkan apabila kualiti isyarat mencukupi. Jika tidak, “—” dipaparkan dan tiada angka palsu dihasilkan. Bandingkan sebelum/selepas, trend penuh, 5 sesi terkini dan rekod 30 hari.

                【Petua】
                Bandingkan pada masa, postur, kedudukan sensor dan persekitaran yang hampir sama. Jangan paksa pernafasan atau ulang sesi untuk mengejar skor.

                【Keselamatan】
                Berhenti segera jika tidak selesa, sakit dada, sukar bernafas, pening atau telefon terlalu panas; dapatkan bantuan perubatan jika perlu.

                【Sokongan】
                Email: contact@support.example
            """.trimIndent(),
            "supportTitle" to "Sokongan Health DIY",
            "supportBody" to "Untuk percubaan, log masuk, pengaktifan, muat turun/kemas kini, operasi atau bantuan teknikal, hubungi AGI Customer Service Secretary.\nEmail: contact@support.example\nGunakan awalan [HDIY] dan sertakan masalah, model telefon dan versi OS.",
            "shareTitle" to "Kongsi Health DIY",
            "shareBody" to "Pelanggan baharu menggunakan satu QR/pautan sejagat. iPhone/iPad automatik ke iOS; Android automatik ke Android.\nPautan sejagat: $universalShareUrl"
        ),
        "es" to mapOf(
            "backHome" to "← Inicio",
            "enterHost" to "Entrar al sistema →",
            "manualTitle" to "Guía completa de Health DIY｜Operación sincronizada・Tendencias・Consejos",
            "manualBody" to """
                【Objetivo】
                Health DIY sirve para autogestión del bienestar y observación de investigación; no sustituye diagnóstico ni tratamiento médico.

                【Antes de usar】
                1. Elija idioma y confirme permisos de auriculares, cámara y sensores.
                2. Siéntese o túmbese estable, mantenga el teléfono fijo y el entorno tranquilo.
                3. Para Camera PPG, cubra completamente la cámara trasera con el dedo y permanezca quieto.

                【Flujo de 5 minutos】
                0–60 s: línea base personal.
                60–180 s: feedback／control sin feedback.
                180–240 s: nueva medición.
                240–300 s: observación de recuperación tras detener el feedback.

                【Datos】
                Los valores aparecen solo con señal suficiente. Si no, se muestra “—” y no se inventan números. Compare antes/después, tendencia completa, últimas 5 sesiones e historial de 30 días.

                【Consejos】
                Compare en condiciones similares de hora, postura, posición del sensor y entorno. No fuerce la respiración ni repita para perseguir una puntuación.

                【Seguridad】
                Deténgase ante malestar, dolor torácico, dificultad respiratoria, mareo o sobrecalentamiento del teléfono; busque ayuda médica cuando sea necesario.

                【Soporte】
                Email: contact@support.example
            """.trimIndent(),
            "supportTitle" to "Soporte Health DIY",
            "supportBody" to "Para prueba, acceso, activación, descarga/actualización, uso o soporte técnico, contacte al AGI Customer Service Secretary.\nEmail: contact@support.example\nUse el prefijo [HDIY] e indique problema, modelo de teléfono y versión del sistema.",
            "shareTitle" to "Compartir Health DIY",
            "shareBody" to "Los nuevos clientes usan un único QR/enlace universal. iPhone/iPad va a iOS automáticamente; Android va a Android.\nEnlace universal: $universalShareUrl"
        ),
        "fr" to mapOf(
            "backHome" to "← Accueil",
            "enterHost" to "Entrer dans le système →",
            "manualTitle" to "Guide complet Health DIY｜Fonctionnement synchronisé・Tendances・Conseils",
            "manualBody" to """
                【Objectif】
                Health DIY sert à l’autogestion du bien-être et à l’observation de recherche ; il ne remplace pas un diagnostic ou un traitement médical.

                【Avant utilisation】
                1. Choisissez la langue et vérifiez les autorisations casque, caméra et capteurs.
                2. Asseyez-vous ou allongez-vous de façon stable, gardez le téléphone immobile et l’environnement calme.
                3. Pour Camera PPG, couvrez complètement la caméra arrière avec le doigt et restez immobile.

                【Cycle de 5 minutes】
                0–60 s : ligne de base personnelle.
                60–180 s : feedback／contrôle sans feedback.
                180–240 s : nouvelle mesure.
                240–300 s : observation de récupération après arrêt du feedback.

                【Données】
                Les valeurs ne s’affichent que si la qualité du signal est suffisante. Sinon « — » est affiché et aucun nombre n’est inventé. Comparez avant/après, tendance complète, 5 dernières séances et historique 30 jours.

                【Conseils】
                Comparez dans des conditions similaires de temps, posture, position des capteurs et environnement. Ne forcez pas la respiration et ne répétez pas les séances pour obtenir un meilleur score.

                【Sécurité】
                Arrêtez en cas d’inconfort, douleur thoracique, difficulté respiratoire, vertige ou surchauffe du téléphone ; demandez une aide médicale si nécessaire.

                【Assistance】
                Email : contact@support.example
            """.trimIndent(),
            "supportTitle" to "Assistance Health DIY",
            "supportBody" to "Pour essai, connexion, activation, téléchargement/mise à jour, utilisation ou aide technique, contactez l’AGI Customer Service Secretary.\nEmail : contact@support.example\nUtilisez le préfixe [HDIY] et indiquez le problème, le modèle du téléphone et la version du système.",
            "shareTitle" to "Partager Health DIY",
            "shareBody" to "Les nouveaux clients utilisent un seul QR/lien universel. iPhone/iPad va automatiquement vers iOS ; Android vers Android.\nLien universel : $universalShareUrl"
        ),
        "de" to mapOf(
            "backHome" to "← Startseite",
            "enterHost" to "System öffnen →",
            "manualTitle" to "Health DIY Komplettanleitung｜Synchronbetrieb・Datentrends・Tipps",
            "manualBody" to """
                【Zweck】
                Health DIY dient der persönlichen Wellness-Selbstverwaltung und Forschungsbeobachtung und ersetzt keine medizinische Diagnose oder Behandlung.

                【Vor der Nutzung】
                1. Sprache wählen und Berechtigungen für Headset, Kamera und Sensoren prüfen.
                2. Stabil sitzen oder liegen, Telefon ruhig halten und eine leise Umgebung wählen.
                3. Für Camera PPG die Rückkamera vollständig mit dem Finger abdecken und stillhalten.

                【5-Minuten-Ablauf】
                0–60 s: persönliche Basislinie.
                60–180 s: Feedback／Kontrolle ohne Feedback.
                180–240 s: erneute Messung.
                240–300 s: Erholungsbeobachtung nach Feedback-Stopp.

                【Daten】
                Werte werden nur bei ausreichender Signalqualität angezeigt. Andernfalls erscheint „—“; es werden keine Zahlen erfunden. Vergleichen Sie Vorher/Nachher, Gesamttrend, letzte 5 Sitzungen und 30-Tage-Historie.

                【Tipps】
                Vergleichen Sie möglichst bei ähnlicher Zeit, Haltung, Sensorposition und Umgebung. Atmung nicht erzwingen und Sitzungen nicht nur für einen höheren Score wiederholen.

                【Sicherheit】
                Bei Beschwerden, Brustschmerz, Atemnot, Schwindel oder deutlicher Überhitzung sofort stoppen und bei Bedarf medizinische Hilfe suchen.

                【Support】
                Email: contact@support.example
            """.trimIndent(),
            "supportTitle" to "Health DIY Support",
            "supportBody" to "Für Test, Anmeldung, Aktivierung, Download/Update, Bedienung oder technische Hilfe kontaktieren Sie den AGI Customer Service Secretary.\nEmail: contact@support.example\nBetreff mit [HDIY] beginnen und Problem, Telefonmodell und OS-Version angeben.",
            "shareTitle" to "Health DIY teilen",
            "shareBody" to "Neue Kunden verwenden einen universellen QR/Link. iPhone/iPad führt automatisch zu iOS, Android zu Android.\nUniverseller Link: $universalShareUrl"
        )
    )

    // Maps locale tags, enum names and display names to data keys; unknown values pass through unchanged.
    private fun normalize(raw: String?): String {
        // orEmpty() turns null into an empty string, which the first branch maps to "zh-Hant". A
        // missing language therefore ends up as Traditional Chinese.
        val value = raw.orEmpty()
        // Matching is exact and case-sensitive with no trimming, so only the listed spellings are
        // mapped. For example, "ENGLISH" becomes "en", while "en-GB" or "english" hits else, comes
        // back unchanged, misses in data, and text() then shows the zh-Hant string.
        return when (value) {
            "zh-Hant", "", "zh-TW", "TRADITIONAL_CHINESE", "ZH_TW", "ZH_HANT", "繁中", "繁體中文" -> "zh-Hant"
            "zh-Hans", "zh-CN", "SIMPLIFIED_CHINESE", "ZH_CN", "ZH_HANS", "简中", "简体中文" -> "zh-Hans"
            "en", "EN", "en-US", "ENGLISH", "English" -> "en"
            "ja", "JA", "ja-JP", "JAPANESE", "日本語" -> "ja"
            "ko", "KO", "ko-KR", "KOREAN", "한국어" -> "ko"
            "vi", "VI", "vi-VN", "VIETNAMESE", "Tiếng Việt" -> "vi"
            "th", "TH", "th-TH", "THAI", "ไทย" -> "th"
            "id", "ID", "id-ID", "INDONESIAN", "Bahasa Indonesia" -> "id"
            "ms", "MS", "ms-MY", "MALAY", "Bahasa Melayu" -> "ms"
            "es", "ES", "es-ES", "SPANISH", "Español" -> "es"
            "fr", "FR", "fr-FR", "FRENCH", "Français" -> "fr"
            "de", "DE", "de-DE", "GERMAN", "Deutsch" -> "de"
            else -> value
        }
    }

    // Returns the first non-blank stored language, checking each preference file's keys in order.
    private fun prefsLanguage(context: Context): String? {
        // The list order is the search priority. Every key of healthdiy_ui is tried before any key
        // of healthdiy, and healthdiy before healthdiy_state. Within a file, keys are tried left
        // to right, so "language" beats "lang" when both are set.
        val groups = listOf(
            "healthdiy_ui" to listOf("language", "lang", "ui_language", "selected_language"),
            "healthdiy" to listOf("language", "lang"),
            "healthdiy_state" to listOf("language", "lang")
        )
        // Opens each named preference file in turn with MODE_PRIVATE. Files that do not exist
        // simply yield no values, so the search moves on.
        groups.forEach { (name, keys) ->
            val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            // forEach is inline, so the return inside the lambda is a non-local return from
            // prefsLanguage itself. The first hit ends both loops rather than only the current
            // key.
            keys.forEach { key ->
                val value = prefs.getString(key, null)
                // isNullOrBlank skips missing and whitespace-only values. A hit is returned
                // untrimmed, so a stored " en" reaches normalize() as is, matches nothing and
                // falls back to zh-Hant in text().
                if (!value.isNullOrBlank()) return value
            }
        }
        // Reached only when every key in every file is absent or blank. normalize() turns this
        // null into "zh-Hant".
        return null
    }

    /**
     * Public lookup used by GuideScreen for every label. It returns a string for any input and
     * never throws for an unknown language or key, because each miss falls through to a default.
     */
    fun text(context: Context, rawLanguage: String?, key: String): String {
        // An explicit rawLanguage wins whenever it is non-null, even if it is empty. For example,
        // passing "" skips the preferences entirely and yields "zh-Hant". Only a null argument
        // makes the call read SharedPreferences, and it does so on every call.
        val lang = normalize(rawLanguage ?: prefsLanguage(context))
        // Three-step fallback. ("de", "backHome") gives the German label. ("pt", "backHome")
        // misses the outer map and gives the zh-Hant label. ("en", "foo") misses in both maps and
        // returns "foo", so a mistyped key shows on screen as its own name.
        return data[lang]?.get(key) ?: data["zh-Hant"]?.get(key) ?: key
    }

    /**
     * Both callbacks are optional, and a null callback hides its button rather than showing a
     * disabled one. With the defaults the screen shows only the title and body, in the language
     * text() resolves from the preferences.
     */
    @Composable
    fun GuideScreen(
        rawLanguage: String? = null,
        onBack: (() -> Unit)? = null,
        onEnterHost: (() -> Unit)? = null
    ) {
        // The Context is read during composition because text() needs it to reach
        // SharedPreferences whenever rawLanguage is null.
        val context = LocalContext.current
        // rememberScrollState keeps the scroll offset across recompositions, so relabeling does
        // not jump the long manual body back to the top.
        val scroll = rememberScrollState()
        // padding comes before verticalScroll in the modifier chain, so the 20dp inset stays fixed
        // around the viewport while the content scrolls inside it. spacedBy(14.dp) puts that gap
        // between the header row, the title and the body.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp)
                .verticalScroll(scroll),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // SpaceBetween together with the weighted Spacer keeps the back button at the start
            // and the enter button at the end, whichever of the two are present.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // The label is looked up separately from the title and body. If the stored
                // preference changes between these calls within one composition, the labels could
                // come from different languages.
                if (onBack != null) TextButton(onClick = onBack) { Text(text(context, rawLanguage, "backHome")) }
                // weight(1f) makes the Spacer take all free width. When onBack is null the row
                // holds only the Spacer and the enter button, which is still pushed to the right
                // edge instead of sitting at the start.
                Spacer(Modifier.weight(1f))
                // Shown only when a handler is supplied. Its label resolves through the same
                // text() path as the back button, so both always follow the same fallback rules.
                if (onEnterHost != null) TextButton(onClick = onEnterHost) { Text(text(context, rawLanguage, "enterHost")) }
            }
            // headlineSmall comes from the current MaterialTheme, so the title's size and font
            // follow whatever theme wraps this screen.
            Text(text(context, rawLanguage, "manualTitle"), style = MaterialTheme.typography.headlineSmall)
            // The body keeps the line breaks of its raw string after trimIndent(). Its sections
            // therefore wrap inside one Text, and the surrounding Column's scroll is what makes a
            // long body reachable.
            Text(text(context, rawLanguage, "manualBody"), style = MaterialTheme.typography.bodyLarge)
        }
    }
}

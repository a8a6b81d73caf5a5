package apiserver;

import apiserver.Store.Zidian;

/** XueshengService.svc of the API server replacement: the student's own settings. */
class XueshengService extends Service {
    public Object UpdateGrade(Req r) {
        Zidian z = store.zidian(2, r.num("nianji"));
        if (z == null || z.Value == 0) return fail("请选择年级");
        r.user.Nianji = String.valueOf(z.Value);
        r.user.NianjiMingcheng = z.Name;
        return ok("年级设置成功");
    }
}
